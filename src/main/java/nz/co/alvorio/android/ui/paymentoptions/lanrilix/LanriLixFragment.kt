/*
 * Lets the user enter an amount and pay it with a chosen payment method, while LanriLixPresenter
 * holds the amount, the method and the interactors. The presenter is injected in onAttach, and the
 * view binding exists only from onCreateView to onDestroyView. onStart picks the payment method
 * and onResume recomputes the amount state from the field's text. Edits reach the fragment through
 * updatePaymentState and onTextChanged. onConfirm sends the payment through lanriLixInteractor,
 * and onStop unsubscribes both interactors.
 */
package nz.co.alvorio.android.ui.paymentoptions.lanrilix

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.ObservableHolder
import app.ui.binding.LanriLixBinding
import javax.inject.Inject
import app.devices.ClickListenerAdapter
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
import nz.co.alvorio.android.ui.widget.payment.ConfirmListener
import nz.co.alvorio.android.util.AndroidUtils

class LanriLixFragment : Fragment(),
    ConfirmListener,
    PaymentMethodSelectionDialog.OnPaymentMethodSelectedListener,
    TextWatcher {

    var paymentMethodDialog: PaymentMethodSelectionDialog? = null

    /**
     * Set in onAttach, which runs before onStart and onResume read it.
     */
    @Inject lateinit var presenter: LanriLixPresenter
    var binding: LanriLixBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ((context.applicationContext) as AlvorioApplication).component
            .plus(ObservableHolder(this))
            .inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_top_up_payment, container, false).apply {
            // binding is null outside the view's lifetime, so the ?. calls below do nothing then,
            // while onViewCreated requires it with checkNotNull.
            binding = LanriLixBinding.bind(this)
        }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        // Dismissed on every pause, so the selection dialog is not left open once the fragment
        // leaves the foreground.
        paymentMethodDialog?.dismiss()
        super.onPause()
    }

    override fun afterTextChanged(editable: Editable?) {}

    override fun onResume() {
        super.onResume()

        //set title
        activity?.setTitle(getString(R.string.title_accounts_add_money))

        //trigger presenter
        val amountText = this.binding?.amountInput?.text?.toString() ?: ""
        // The same text is passed as old and new, so ErrorPaymentState cannot come out here. With
        // a limit of 500, "900" gives EmptyPaymentState and the error label is hidden.
        val paymentState = AmountInputFilter.PaymentState.PaymentStateFactory
            .create(presenter.maxAmount.toInt(), amountText, amountText)
        presenter.fragment.updatePaymentState(paymentState)
    }

    override fun onStart() {
        super.onStart()
        presenter.analytics.trackScreen("Add Money")
        presenter.state.selectedAccount.apply {
            val paymentMethod = this.preferredOrDefaultPaymentMethod
            // A pay-later preference is swapped for the first pay-now method, and indexing [0]
            // needs at least one. Both calls pass false, while a user's pick in
            // onPaymentMethodSelected passes true.
            if (paymentMethod.isPayLaterType) {
                presenter.setPaymentMethod(this.payNowPaymentMethods[0], false)
            } else {
                presenter.setPaymentMethod(paymentMethod, false)
            }
        }

        presenter.refreshAmountState()
    }

    override fun onStop() {
        super.onStop()
        // Each subscription is released only if still active, so the interactors' callbacks stop
        // once the fragment is stopped.
        presenter.lanriLixInteractor.run { if (!subscription.isUnsubscribed) subscription.unsubscribe() }
        presenter.transactionStatusInteractor.run { if (!subscription.isUnsubscribed) subscription.unsubscribe() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(checkNotNull(binding)) {
            payButton.setOnClickListener(ClickListenerAdapter(this@LanriLixFragment, 4))
            agreeTermsAndPay.payButtonListener = this@LanriLixFragment
        }
        // The fragment instance, with its presenter, survives configuration changes, but the view
        // and binding are still rebuilt.
        retainInstance = true
    }

    /**
     * EmptyPaymentState shows the placeholder and marks payment invalid, while ErrorPaymentState
     * shows the error label instead. Only a ValidAmount updates the total and the presenter's
     * amount; ValidAmount(250) shows 250 and stores 250.
     */
    fun updatePaymentState(paymentState: AmountInputFilter.PaymentState) {
        val isError = paymentState.isError
        val isValid = paymentState.isValid
        presenter.fragment.binding?.run {
            placeholderLabel.visibility = if (!isError) View.VISIBLE else View.GONE
            errorLabel.visibility = if (!isError) View.INVISIBLE else View.VISIBLE
            agreeTermsAndPay.setPaymentValid(isValid)
        }
        if (paymentState is AmountInputFilter.PaymentState.ValidAmount) {
            val amount = paymentState.validAmount
            showTotal(amount)
            presenter.setAmountToPay(amount)
        }
    }

    fun updateAmountHint(totalAmount: Int) {
        binding?.amountInput?.apply {
            // The hint is replaced only while the field is empty; a limit of 0 shows the bare
            // formatted amount, and any other limit is wrapped in ps_top_up_amount_hint.
            if (text.isNullOrEmpty()) {
                val placeholder = MoneyFormats.DECIMAL_CURRENCY_OPTIONAL.format(totalAmount)
                hint = if (totalAmount == 0) placeholder else presenter.resources.getString(R.string.ps_top_up_amount_hint, placeholder)
            }
        }
    }


    fun showTotal(totalAmount: Int) {
        val formattedTotal = MoneyFormats.DECIMAL_CURRENCY.format(totalAmount)
        binding?.totalText?.text = formattedTotal
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        // Blank text counts as 0; other text goes to Integer.parseInt, so it must be a whole
        // number within Int range.
        val amount = charSequence.toString().let { if (it.isNotBlank()) Integer.parseInt(it) else 0 }
        presenter.fragment.run {
            showTotal(amount)
            // A positive amount shows the fixed amount hint label and clears the field hint. Zero
            // restores the field hint from the maximum amount and clears the label.
            if (amount > 0) {
                binding?.amountHint?.text = getString(R.string.top_up_amount_hint)
                binding?.amountInput?.hint = ""
            } else {
                updateAmountHint(presenter.maxAmount.toInt())
                binding?.amountHint?.text = ""
            }
        }
    }

    fun showError(message: CharSequence, exception: AbstractServiceError?) {

        binding?.run {
            // Resetting the form re-enables the pay button and clears the entered amount.
            onPaymentFormComplete(false)
            amountInput.run {
                setText("")
                clearFocus()
            }
        }

        if (exception is AlvorioKnownError) {
            binding?.run {
                messageHeader.binding?.run {
                    messageBubble.setHeadingText(message)
                    messageBubble.visibility = View.VISIBLE
                    headerContent.visibility = View.GONE
                }
                // This return sits inside binding?.run, so if the view is gone even a known error
                // falls through to reportError.
                return
            }
        }
        (activity as BaseActivity).reportError(AbstractServiceError.fromThrowable(exception))
    }

    fun showLoading() = LoadingDialog.showIfAbsent(activity, false, getString(R.string.loading_payment_options))

    fun hideLoading() = LoadingDialog.dismissIfShowing(activity)

    fun onPaymentFormComplete(complete: Boolean) {
        // The flags are inverted: true disables the pay button while the form is marked active,
        // and false reverses both.
        binding?.payButton?.isEnabled = !complete
        binding?.agreeTermsAndPay?.setPaymentActive(complete)
    }

    /** Same as onPaymentFormComplete: true while a payment is being processed. */
    fun setPayEnabled(processing: Boolean) = onPaymentFormComplete(processing)

    fun hideKeyboard(view: View) = AndroidUtils.hideKeyboard(view)

    override fun onPaymentMethodSelected(paymentMethod: PaymentMethod) {
        presenter.setPaymentMethod(paymentMethod, true)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onConfirm() {

        val amount = presenter.getAmountToPay()
        val fragment = presenter.fragment

        // The amount comes from the presenter, which updatePaymentState sets only for a
        // ValidAmount.
        if (amount > 0) {
            // The form is locked before the request starts.
            fragment.onPaymentFormComplete(true)

            presenter.analytics.trackEvent("Pay now button tapped")

            fragment.showLoading()
            val accountNumber = presenter.state.selectedAccountNumber
            // checkNotNull throws if no method is set, so onStart must have set one.
            val selectedPaymentMethod = checkNotNull(presenter.selectedPaymentMethod)
            val lanriLixDTO = LanriLixDTO(selectedPaymentMethod.id, selectedPaymentMethod.paymentMethodType, presenter.getAmountToPay())

            // The presenter is passed as the callback for the interactor's result.
            presenter.lanriLixInteractor.execute(accountNumber, lanriLixDTO, presenter)
        } else {
            // This sets the same labels updatePaymentState shows for EmptyPaymentState.
            fragment.binding?.placeholderLabel?.visibility = View.VISIBLE
            fragment.binding?.errorLabel?.visibility = View.INVISIBLE
            fragment.binding?.agreeTermsAndPay?.setPaymentValid(false)
        }
    }
}
