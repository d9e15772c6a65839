/*
 * Runs the screen for changing a payment amount, and the host activity must implement
 * OnChooseCustomAmountSelectListener. Each start wires the confirm and snooze buttons to click
 * listeners, logs the screen and asks the presenter for the summary, and each stop cancels that
 * summary subscription if it is still live. The public view methods switch the note, content and
 * action sections and a loading dialog, and they reach views only through the nullable binding, so
 * calls after onDestroyView change no views. Meter reads started through activityLauncher report
 * back to an AdjustPaymentsCallback built for this fragment.
 */
package nz.co.alvorio.android.ui.paymentoptions.adjustpayments

import app.alerts2.NotNowOrConfirmClickListener
import app.alerts2.SnoozeOrChangeAmountClickListener
import app.alerts2.UpdateAndFinishClickListener
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.LayoutRes
import databinding.FragmentAdjustPaymentsBinding
import nz.co.alvorio.android.R
import nz.co.alvorio.android.interactor.InteractorCallContext
import nz.co.alvorio.android.module.BaseFragmentHolder
import nz.co.alvorio.android.presenter.AdjustPaymentsPresenter
import nz.co.alvorio.android.repository.AdjustPaymentsCallback
import nz.co.alvorio.android.ui.BaseActivity
import nz.co.alvorio.android.ui.BaseFragment
import nz.co.alvorio.android.ui.loading.LoadingDialog
import app.utils.linkifyFirstOccurrence

class AdjustPaymentsFragment : BaseFragment() {

    /**
     * Contract for the host activity: onAttach rejects any context that lacks it, and the help
     * link reports through onHelpRequested.
     */
    interface OnChooseCustomAmountSelectListener {
        fun onAdjustPaymentsReady(adjustPaymentsFragment: AdjustPaymentsFragment)
        fun onHelpRequested(helpTitle: String, helpBody: String)
    }

    var listener: OnChooseCustomAmountSelectListener? = null

    /**
     * Read in onStart, onStop, the help link and the click listeners; as a lateinit, any read
     * before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: AdjustPaymentsPresenter

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.nz_co_alvorio_android_fragment_adjust_payments

    /**
     * Valid only between onViewCreated and onDestroyView, and every use goes through a null check.
     */
    var binding: FragmentAdjustPaymentsBinding? = null

    /** Help menu button */
    var helpView: TextView? = null

    /**
     * Registered in onCreate because a result launcher must exist before the fragment is started;
     * it is nulled in onDestroy, after which launches through ?. are skipped.
     */
    var activityLauncher: ActivityResultLauncher<Intent>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast yields null instead of throwing, so the check below is what rejects a host
        // without the interface.
        listener = context as? OnChooseCustomAmountSelectListener
        if (listener == null) {
            throw ClassCastException("$context must implement OnChooseCustomAmountSelectListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), AdjustPaymentsCallback(this))
        setHasOptionsMenu(true)
        alvorioApplication.component.newFragmentComponent(BaseFragmentHolder(this)).inject(this)
        // This cast is unchecked and throws ClassCastException if the host is not a BaseActivity.
        val supportActionBar = (activity as BaseActivity).supportActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isViewCreated = true
        binding = FragmentAdjustPaymentsBinding.bind(view)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.nz_co_alvorio_android_adjust_payments_fragment, menu)
        // If the action view or its inner view is missing, helpView stays null and the calls below
        // are skipped.
        helpView = menu.findItem(R.id.menu_contextual_help)
                .actionView?.findViewById<View>(R.id.main_layout_help) as TextView?

        helpView?.setOnClickListener(UpdateAndFinishClickListener(this, 1))
        // The help action is hidden as soon as it is created, and nothing in this class shows it
        // again.
        helpView?.visibility = View.GONE

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onStart() {
        super.onStart()

        // Listeners are replaced on every start, and only while the binding exists.
        binding?.let {
            with(it.contentHolder) {
                confirmButton.setOnClickListener(NotNowOrConfirmClickListener(this@AdjustPaymentsFragment, 1))
                snoozeButton.setOnClickListener(SnoozeOrChangeAmountClickListener(this@AdjustPaymentsFragment, 1))
            }
        }

        val presenter = presenter
        presenter.changePaymentAmountAnalytics.trackScreen("Change Payment Amount")
        presenter.fetchSummary(presenter, InteractorCallContext.DONT_FORCE_NEW_REQUEST)
    }

    override fun onStop() {
        super.onStop()
        val summaryInteractor = presenter.summaryInteractor
        // Cancels a summary request still running when the screen stops, so its result is not
        // delivered to a stopped view; onStart fetches again.
        if (!summaryInteractor.subscription.isUnsubscribed) {
            summaryInteractor.subscription.unsubscribe()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        activityLauncher?.unregister()
        activityLauncher = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Treats every menu item the same way. With an empty back stack the host goes back and the
        // event is consumed. With entries, or with no fragment manager (null is not 0), it returns
        // false.
        if (fragmentManager?.backStackEntryCount == 0) {
            activity?.onBackPressed()
            return true
        } else {
            return false
        }

    }

    override fun onResume() {
        super.onResume()
        this.activity?.title = getString(R.string.title_change_payment_amount)
    }

    fun setHelpButton(label: String, title: String, body: String) {
        binding?.let {
            val helpButton = it.contentHolder.helpButton
            helpButton.text = label
            // The button text equals label, so the first occurrence is the whole text and the
            // entire label becomes the tap target.
            linkifyFirstOccurrence(helpButton, label) {
                val presenter = presenter
                presenter.changePaymentAmountAnalytics.trackEvent("Tapped recommended payment help button")
                // Title and body are read from the presenter's adjustment strings at tap time,
                // then passed to the listener held by the presenter's view.
                val helpTitle = presenter.adjustment.adjustmentStrings.helpTitle
                val helpBody = presenter.adjustment.adjustmentStrings.helpBody
                presenter.view.listener?.onHelpRequested(helpTitle, helpBody)
            }
        }
    }

    fun showLoadingState() {
        // Dismisses the loading dialog if it is up, while hideLoadingState is the method that
        // shows it.
        LoadingDialog.dismissIfShowing(activity)
    }

    /** No amount could be chosen (the choice screen failed to load): the error bubble says so. */
    fun showInvalidAmount() {
        showLoadingState()
        binding?.listHolder?.errorBubble?.apply {
            headingText = getString(R.string.connection_or_error)
            visibility = View.VISIBLE
        }
    }

    /** The update is under way: loading dialog up, sections hidden. */
    fun showProgress() = hideLoadingState()

    /** Called once the loaded content is shown: the loading dialog goes. */
    fun showLoading() = showLoadingState()

    fun showNoteState() {
        // The dialog is dismissed only when the binding exists, so a call after onDestroyView
        // leaves a showing dialog up.
        binding?.let {
            it.noteHolder.container.visibility = View.VISIBLE
            it.contentHolder.container.visibility = View.GONE
            it.actionHolder.container.visibility = View.GONE
            showLoadingState()
        }
    }

    fun hideLoadingState() {
        // The dialog is shown even when the binding is null; only hiding the sections depends on
        // it.
        LoadingDialog.show(activity, false)
        binding?.let {
            it.contentHolder.container.visibility = View.GONE
            it.actionHolder.container.visibility = View.GONE
            it.noteHolder.container.visibility = View.GONE
        }
    }

    fun disableCancelButton() {
        // snoozeButton acts as the cancel button here, and it is the button wired to
        // SnoozeOrChangeAmountClickListener in onStart.
        binding?.contentHolder?.snoozeButton?.isEnabled = false
    }

    fun disableConfirmButton() {
        binding?.contentHolder?.confirmButton?.isEnabled = false
    }

    fun enableConfirmButton() {
        binding?.contentHolder?.confirmButton?.isEnabled = true
    }

    fun enableCancelButton() {
        binding?.contentHolder?.snoozeButton?.isEnabled = true
    }
}
