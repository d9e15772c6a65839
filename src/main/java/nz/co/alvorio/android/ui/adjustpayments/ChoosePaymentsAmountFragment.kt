/*
 * Shows the screen for picking a different payment amount and hands the chosen amount back to the
 * adjust-payments screen. onCreate injects the presenter through a component built around a
 * ContactUsSubscriber that wraps this fragment, sets the title and enables the options menu.
 * onViewCreated builds the binding, onStart wires the confirm button and asks the interactor to
 * load payment options, and onStop ends the interactor's subscriptions. applyAmount leaves this
 * screen and passes the amount to AdjustPaymentsFragment's presenter. The binding exists only
 * between onViewCreated and onDestroyView, so members that need it return early outside that
 * window.
 */
package nz.co.alvorio.android.ui.adjustpayments

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import bindings.ContactUsFragmentInjector
import com.google.android.material.slider.Slider
import javax.inject.Inject
import nz.co.alvorio.android.interactor.ContactUsSubscriber
import nz.co.alvorio.android.presenter.AdjustPaymentsAmountPresenter
import nz.co.alvorio.android.ui.BaseFragment
import nz.co.alvorio.android.ui.paymentoptions.adjustpayments.AdjustPaymentsFragment
import nz.co.alvorio.android.ui.widget.overrides.Button
import nz.co.alvorio.android.ui.widget.overrides.TextView
import app.payments.ConfirmPaymentsClickListener
import androidx.viewbinding.ViewBindings

class ChoosePaymentsAmountFragment : BaseFragment() {

  @Inject
  lateinit var presenter: AdjustPaymentsAmountPresenter

  /**
   * Parent screen that receives the result; when null, applyAmount and the menu handler only
   * navigate back.
   */
  var adjustPaymentsFragment: AdjustPaymentsFragment? = null
  var binding: ContactUsFragmentInjector? = null

  override fun getLayoutId(): Int {
    return 2131558472
  }

  fun setAmountText(amount: String) {
    // Returns without effect once the view is destroyed, so late callbacks cannot write to stale
    // views.
    val localBinding = binding ?: return
    localBinding.amountButton.text = amount
  }

  fun applyAmount(amount: Double) {
    // The back stack is popped before the early return, so a missing adjustPaymentsFragment still
    // leaves this screen but reports nothing.
    activity?.supportFragmentManager?.popBackStackImmediate()
    val fragment = adjustPaymentsFragment ?: return
    fragment.activity?.setTitle(fragment.getString(2131886150))
    val adjustPresenter = fragment.presenter
    // A NaN amount means no valid amount was chosen
    if (amount.isNaN()) {
      adjustPresenter.view.showInvalidAmount()
    } else {
      // Progress is shown before the request starts, and the parent's presenter is passed as the
      // interactor's callback target, so the result goes to the parent screen rather than to this
      // one.
      adjustPresenter.view.showProgress()
      adjustPresenter.interactor.updatePaymentAmount(adjustPresenter, amount)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    alvorioApplication.component.choosePaymentsAmountComponent(ContactUsSubscriber(this))
        .inject(this)

    activity?.setTitle(getString(2131886302))
    setHasOptionsMenu(true)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    isViewCreated = true
    // Binds the layout's views, reporting the first one that is missing
    var missingId = 0
    // Each lookup records its ID before it runs, so when a lookup returns null, missingId still
    // holds that view's ID and the exception names the first view that is missing.
    binding = run lookup@{
      missingId = 2131361894
      // This view is only checked for presence and is not kept in the binding.
      ViewBindings.findChildViewById<View>(view, missingId) as LinearLayout? ?: return@lookup null
      missingId = 2131361916
      val seekBar = ViewBindings.findChildViewById<View>(view, missingId) as Slider? ?: return@lookup null
      missingId = 2131362077
      val paymentAmountText = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@lookup null
      missingId = 2131362092
      val amountButton = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@lookup null
      missingId = 2131362121
      val confirmButton = ViewBindings.findChildViewById<View>(view, missingId) as Button? ?: return@lookup null
      missingId = 2131362573
      val dateText = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@lookup null
      missingId = 2131362672
      val explanationText = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@lookup null
      missingId = 2131362737
      val oneTimeOnlyText = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@lookup null
      ContactUsFragmentInjector(
          seekBar,
          paymentAmountText,
          amountButton,
          confirmButton,
          dateText,
          explanationText,
          oneTimeOnlyText
      )
    } ?: throw NullPointerException(
        "Missing required view with ID: " + view.resources.getResourceName(missingId))
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Clearing the binding makes setAmountText and onStart do nothing until a new view is bound.
    binding = null
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // Every menu item is handled the same way: the parent's title is restored, the screen goes
    // back, and true is returned.
    adjustPaymentsFragment?.let { it.activity?.setTitle(it.getString(2131886150)) }
    activity?.onBackPressed()
    return true
  }

  override fun onStart() {
    super.onStart()
    // Without a binding, no click listener is wired, no screen is tracked and no options are
    // loaded.
    val localBinding = binding ?: return
    localBinding.confirmButton.setOnClickListener(ConfirmPaymentsClickListener(this))
    presenter.analytics.trackScreen("Choose A Different Payment Amount")
    val account = presenter.state.selectedAccount.accountNumber
    // Loads options for the account that is selected in the presenter's state, with the presenter
    // receiving the results.
    presenter.interactor.loadPaymentOptions(account, presenter, null)
  }

  override fun onStop() {
    super.onStop()
    val interactor = presenter.interactor
    // Unsubscribing twice is harmless; the check only avoids the redundant call.
    if (!interactor.subscriptions.isUnsubscribed) {
      interactor.subscriptions.unsubscribe()
    }
  }
}
