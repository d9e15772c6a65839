/*
 * Shows an update-available alert as a bottom sheet dialog whose card can be swiped away, and
 * passes user actions to an injected presenter, which reaches back through the
 * UpdateAvailableAlertView interface. Injection runs in onAttach, so the presenter is ready before
 * any view or start callback. binding exists only between onCreateView and onDestroyView.
 * closeAlert and hideAlert tolerate its absence, but onViewCreated assumes it is set. listener
 * hears onShown on each onStart and onDismissed only from closeAlert or hideAlert, while download
 * completion runs whatever downloadCompleteAction a caller has assigned.
 */
package nz.co.alvorio.android.ui.alerts

import app.alerts2.AppUpdateListener
import app.alerts2.CloseAlertClickListener
import app.alerts2.NotNowOrConfirmClickListener
import app.alerts2.OutsideAlertClickListener
import app.alerts2.SnoozeOrChangeAmountClickListener
import app.alerts2.UpdateAndFinishClickListener
import alerts.UpdateAvailableAlertView
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.HelpFragmentInjector
import update.UpdateAvailableAlertModule
import javax.inject.Inject
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.presenter.UpdateAvailableAlertPresenter
import nz.co.alvorio.android.util.ProductAnimations

class UpdateAvailableAlertFragment : BottomSheetDialogFragment(), UpdateAvailableAlertView {
    @Inject
    lateinit var presenter: UpdateAvailableAlertPresenter
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment keeps no reference to
     * destroyed views; it is null outside that span.
     */
    private var binding: HelpFragmentInjector? = null
    /**
     * onShown fires on every onStart, so it can fire more than once if the dialog is stopped and
     * started again; swipe and cancel handlers here never call it directly.
     */
    var listener: AppUpdateListener? = null

    /**
     * Defaults to doing nothing, so onDownloadComplete has an effect only after a caller assigns
     * this.
     */
    var downloadCompleteAction: () -> Unit = {}

    /**
     * Fades the root layout rather than dismissing the dialog; if the view is already gone the
     * fade is skipped but the listener is still told.
     */
    fun closeAlert() {
        binding?.rootLayout?.let { overlay ->
            ProductAnimations.fadeOut(overlay, null)
        }
        listener?.onDismissed()
    }

    // Hides the alert immediately, without the fade-out animation
    fun hideAlert() {
        binding?.rootLayout?.visibility = View.GONE
        listener?.onDismissed()
    }

    override fun onDownloadComplete() {
        downloadCompleteAction.invoke()
    }

    /**
     * Injection must come after super.onAttach and before any callback reads presenter, since
     * reading the lateinit property earlier throws UninitializedPropertyAccessException. The
     * module gets this fragment for both of its arguments.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        (context.applicationContext as AlvorioApplication).component
            .createUpdateAlertInjector(UpdateAvailableAlertModule(this, this))
            .inject(this)
    }

    /**
     * Cancel covers back presses and touches outside the sheet when the dialog is cancelable; both
     * reach the presenter as an outside click.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        presenter.onOutsideClicked()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        val binding = HelpFragmentInjector.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Start and stop are paired with onStart and onStop; a download started here still reports
        // its end after the alert has gone.
        presenter.start()
        listener?.onShown()
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When a touch lands inside the card, ancestors are asked not to intercept it. This keeps
        // the bottom sheet's own drag from taking the gesture before the swipe logic sees it.
        val behavior = object : SwipeDismissBehavior<ConstraintLayout>() {
            override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: ConstraintLayout, event: MotionEvent): Boolean {
                if (parent.isPointInChildBounds(child, event.x.toInt(), event.y.toInt())) {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                return super.onInterceptTouchEvent(parent, child, event)
            }
        }

        behavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_ANY)
        // The threshold is a fraction of the card's width, so the card must be dragged 80% of its
        // width before it counts as dismissed.
        behavior.setDragDismissDistance(0.8f)
        behavior.setStartAlphaSwipeDistance(1f)
        behavior.setEndAlphaSwipeDistance(0f)

        behavior.setListener(object : SwipeDismissBehavior.OnDismissListener {
            override fun onDragStateChanged(state: Int) {
                // No-op
            }

            // A finished swipe is only reported; the fragment neither dismisses itself nor
            // notifies listener here.
            override fun onDismiss(view: View) {
                presenter.onSwiped()
            }
        })

        // The cast requires alertCard to be a direct child of a CoordinatorLayout and throws
        // otherwise.
        binding!!.alertCard.layoutParams.let { params ->
            (params as CoordinatorLayout.LayoutParams).behavior = behavior
        }

        // Both strings take the app name as their format argument.
        binding!!.titleText.text = getString(R.string.app_update_available_alert_title, getString(R.string.app_name))
        binding!!.descriptionText.text = getString(R.string.app_update_available_alert_description, getString(R.string.app_name))

        // Each listener object holds a reference to this fragment.
        binding!!.let { fragmentBinding ->
            fragmentBinding.updateButton.setOnClickListener(UpdateAndFinishClickListener(this, 0))
            fragmentBinding.notNowButton.setOnClickListener(NotNowOrConfirmClickListener(this, 0))
            fragmentBinding.snoozeButton.setOnClickListener(SnoozeOrChangeAmountClickListener(this, 0))
            fragmentBinding.closeButton.setOnClickListener(CloseAlertClickListener(this))
            fragmentBinding.outsideView.setOnClickListener(OutsideAlertClickListener(this))
        }
    }
}
