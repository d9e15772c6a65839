/*
 * Drives the top-up payment screen for the selected account, with an injected MakePaymentPresenter
 * holding the state, the interactors and analytics. onStart settles the payment method and
 * refreshes the amount owing. onConfirm sends a LanriLixDTO through lanriLixInteractor with the
 * presenter as the callback, and the presenter reaches back into this fragment's view methods.
 * onStop unsubscribes both interactors. The binding exists only between onCreateView and
 * onDestroyView, so the view-updating methods return early when it is null.
 */
package nz.co.alvorio.android.ui.paymentoptions.makepayment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.ui.binding.FragmentMakePaymentBinding
import di.MakePaymentFragmentInjector
import listeners.PayButtonClickListener
import makepayment.MakePaymentPresenter
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.MoneyFormats
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.model.PaymentMethod
import nz.co.alvorio.android.services.dto.LanriLixDTO
import nz.co.alvorio.android.services.exception.AbstractServiceError
import nz.co.alvorio.android.services.exception.AlvorioKnownError
import nz.co.alvorio.android.ui.BaseActivity
import nz.co.alvorio.android.ui.loading.LoadingDialog
import nz.co.alvorio.android.ui.shop.PaymentMethodSelectionDialog
import nz.co.alvorio.android.ui.widget.MessageBubbleHeaderView
import nz.co.alvorio.android.ui.widget.overrides.FrameLayout
import nz.co.alvorio.android.ui.widget.overrides.ImageView
import nz.co.alvorio.android.ui.widget.overrides.TextView
import nz.co.alvorio.android.ui.widget.payment.AgreeTermsAndPayView
import nz.co.alvorio.android.ui.widget.payment.ConfirmListener
import androidx.viewbinding.ViewBindings

class MakePaymentFragment : Fragment(), ConfirmListener, PaymentMethodSelectionDialog.OnPaymentMethodSelectedListener {

	var binding: FragmentMakePaymentBinding? = null

	lateinit var presenter: MakePaymentPresenter

	var paymentMethodDialog: PaymentMethodSelectionDialog? = null


	//region Lifecycle Methods

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// Injection runs in onAttach so that presenter is set before onStart and onConfirm read
		// it.
		val fragmentInjector = MakePaymentFragmentInjector(this)
		val application = context.applicationContext as AlvorioApplication
		application.component.plus(fragmentInjector).inject(this)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val root = inflater.inflate(R.layout.fragment_make_payment, container, false)

		// Every view below must be present in the layout; the first missing one is reported by name
		fun <T : View> requireChild(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
				?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

		// The views checked by raw numeric id are verified to exist but are not kept in the
		// binding.
		requireChild<FrameLayout>(2131361914)
		val bubbleHeader = requireChild<MessageBubbleHeaderView>(R.id.bubble_header)
		val cardOption = requireChild<ConstraintLayout>(R.id.card_option)
		requireChild<ConstraintLayout>(2131362036)
		val cardText = requireChild<TextView>(R.id.text_paymentoptions_card)
		requireChild<TextView>(2131362168)
		val amountText = requireChild<TextView>(R.id.text_paymentoptions_amount)
		val divider = requireChild<View>(R.id.divider)
		val divider01 = requireChild<View>(R.id.divider_01)
		val divider02 = requireChild<View>(R.id.divider_02)
		val divider03 = requireChild<View>(R.id.divider_03)
		val divider04 = requireChild<View>(R.id.divider_04)
		requireChild<ImageView>(2131362432)
		val agreePay = requireChild<AgreeTermsAndPayView>(R.id.agree_pay)
		// The layout root must be a ScrollView, or this cast throws.
		val scrollView = root as ScrollView
		val titleAccount = requireChild<TextView>(R.id.text_title_account)
		val titleAmount = requireChild<TextView>(R.id.text_title_amount)
		val titlePaymentMethod = requireChild<TextView>(R.id.text_title_payment_method)
		val titleTotalPayment = requireChild<TextView>(R.id.text_title_total_payment)
		requireChild<TextView>(2131363141)

		binding = FragmentMakePaymentBinding(
				scrollView,
				bubbleHeader,
				cardOption,
				cardText,
				amountText,
				divider,
				divider01,
				divider02,
				divider03,
				divider04,
				agreePay,
				titleAccount,
				titleAmount,
				titlePaymentMethod,
				titleTotalPayment
		)
		return scrollView
	}

	override fun onDestroyView() {
		super.onDestroyView()
		binding = null
	}

	override fun onPause() {
		// Closes any open selection dialog before the fragment leaves the foreground.
		paymentMethodDialog?.dismiss()
		super.onPause()
	}

	override fun onResume() {
		super.onResume()
		activity?.title = getString(R.string.payment_title)
	}

	override fun onStart() {
		super.onStart()
		presenter.analytics.trackScreen("TopUp Payment")

		// Requires presenter state to already hold a selected account; the !! throws otherwise.
		val selectedAccount = presenter.state.selectedAccount!!
		val paymentMethod = selectedAccount.getPreferredOrDefaultPaymentMethod()
		// A pay-later preferred method is swapped for the first pay-now method, so that list must
		// not be empty. For example, a pay-later default leads to payNowPaymentMethods[0].
		if (paymentMethod.isPayLaterType()) {
			// Passes false here, unlike the true passed when the user picks a method in the
			// dialog.
			presenter.setPaymentMethod(selectedAccount.payNowPaymentMethods[0], false)
		} else {
			presenter.setPaymentMethod(paymentMethod, false)
		}

		// Runs after the method is set, so the owing amount is worked out for the chosen method.
		presenter.updateAmountOwing()
	}

	override fun onStop() {
		super.onStop()

		// Mirrors onStart by releasing both interactor subscriptions while the fragment is
		// stopped.
		presenter.lanriLixInteractor.unsubscribe()

		presenter.transactionStatusInteractor.subscription.unsubscribe()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		this.binding!!.paymentMethodOption.setOnClickListener(PayButtonClickListener(this, 1))
		this.binding!!.agreePay.payButtonListener = this
		// Keeps this fragment instance, and so its presenter and dialog fields, across
		// configuration changes.
		retainInstance = true
	}

	//endregion

	override fun onConfirm() {
		// Locks the controls before the request; showError unlocks them again.
		presenter.fragment.setProcessing(true)
		presenter.analytics.run {
			trackEvent("Pay now button tapped")
			presenter.fragment.showLoadingDialog()
			presenter.state.run {
				// Needs the account number, the selected account and the selected payment method
				// to be non-null. The amount sent is the account's absBalance.
				val accountNumber = selectedAccountNumber!!
				val dto = LanriLixDTO(
						presenter.selectedPaymentMethod!!.id,
						presenter.selectedPaymentMethod!!.paymentMethodType,
						selectedAccount!!.absBalance)
				presenter.lanriLixInteractor.execute(accountNumber, dto, presenter)
			}
		}
	}

	fun showError(errorMessage: CharSequence, error: AbstractServiceError?) {
		setProcessing(false)

		// Known service errors are shown inline in the bubble header, which hides the normal
		// header content. Any other error, including null, is sent to the hosting BaseActivity.
		if (error is AlvorioKnownError && binding != null) {
			// If the header's own binding is null, the known error is not shown.
			binding!!.bubbleHeader.binding?.run {
				messageBubble.setHeadingText(errorMessage)
				messageBubble.visibility = View.VISIBLE
				headerContent.visibility = View.GONE
			}
		} else {
			(activity as BaseActivity).reportError(AbstractServiceError.fromThrowable(error))
		}
	}


	//region Generic View Logic

	fun showLoadingDialog() = LoadingDialog.showIfAbsent(activity, false, getString(R.string.loading))

	fun dismissLoadingDialog() = LoadingDialog.dismissIfShowing(activity)

	fun updateAmount(amount: Double, paymentMethodName: String?) {
		if (binding == null) return

		binding!!.paymentMethodText.text = paymentMethodName

		// One formatted string fills both the total and the amount fields.
		val formattedCode = MoneyFormats.DECIMAL_CURRENCY.format(amount)
		binding!!.totalPaymentText.text = formattedCode
		binding!!.amountText.text = formattedCode
	}

	fun setProcessing(processing: Boolean) {
		if (binding == null) return

		binding!!.paymentMethodOption.isEnabled = !processing
		// The option row gets the inverse of processing, while setPaymentActive receives the flag
		// unchanged.
		binding!!.agreePay.setPaymentActive(processing)
	}

	fun updatePaymentValid(isVisible: Boolean, totalToPay: Double?) {
		if (binding == null) return

		binding!!.agreePay.setPaymentValid(isVisible)
	}

	//endregion


	//region Listeners

	override fun onPaymentMethodSelected(method: PaymentMethod) {
		// Called when the user picks a method in PaymentMethodSelectionDialog.
		presenter.setPaymentMethod(method, true)
	}

	//endregion

}
