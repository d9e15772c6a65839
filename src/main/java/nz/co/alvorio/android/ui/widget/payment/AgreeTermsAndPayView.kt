/*
 * Shows the payment-terms block and the pay button, and keeps the button enabled only while both
 * payment and terms checks pass. The constructor inflates the layout, checks that all four child
 * views exist, and then requests injection. applyState maps three inputs to a presenter state and
 * pushes it through the presenter's view into setComplianceVisible, setMessage and setAcceptance.
 * Ticking the checkbox goes through onToggleTapped, which records an analytics event and updates
 * the terms flag. setPaymentValid sets the payment flag.
 */
package nz.co.alvorio.android.ui.widget.payment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import app.ui.binding.CheckBoxHolder
import app.ui.binding.ImageViewHolder
import app.utils.setUrlClickListener
import app.ui.listeners.SwitchAccountClickListener
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.ui.widget.overrides.Button
import nz.co.alvorio.android.ui.widget.overrides.TextView
import nz.co.alvorio.android.ui.widget.payment.AgreeTermsPresenter.PaymentState
import nz.co.alvorio.android.util.AndroidUtils

class AgreeTermsAndPayView : ConstraintLayout, AgreeTermsView {

    companion object {
        /**
         * Passed as the default style attribute, so no theme style attribute is applied.
         */
        const val DEFAULT_INDEX = 0

        /**
         * Records an accept or reject analytics event, then recomputes the pay button's enabled
         * state from the new tick value.
         */
        @JvmStatic fun onToggleTapped(view: AgreeTermsAndPayView, isChecked: Boolean) {
            view.presenter.analyticsAgreeTerms.track(if (isChecked) "Tapped toggle to accept payment terms" else "Tapped toggle to reject payment terms")
            view.setComplianceValid(isChecked)
        }
    }

    /**
     * Must be assigned before applyState runs, before a box tick and before a link tap, or reading
     * it throws.
     */
    lateinit var presenter: AgreeTermsPresenter

    /**
     * Set at the end of a successful constructor; the methods still use safe calls, so they do
     * nothing while it is null.
     */
    private var binding: CheckBoxHolder? = null
    /**
     * The pay button is enabled only when this flag and complianceValid are both true; for
     * example, payment valid with the terms box unticked leaves it disabled.
     */
    private var paymentValid = false
    private var complianceValid = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, DEFAULT_INDEX) {
        // The layout is inflated without attaching it and then added as a single child of this
        // layout.
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_payment, this, false)
        addView(rootView)

        // Every required child must be present; the first missing one is reported by name
        var id = R.id.agree_terms_checkbox
        val checkBox = ViewBindings.findChildViewById<AppCompatCheckBox>(rootView, id)
        if (checkBox != null) {
            id = R.id.agree_terms_message
            val messageView = ViewBindings.findChildViewById<TextView>(rootView, id)
            if (messageView != null) {
                id = R.id.payment_note
                if (ViewBindings.findChildViewById<TextView>(rootView, id) != null) {
                    id = R.id.pay_button
                    val payButton = ViewBindings.findChildViewById<Button>(rootView, id)
                    if (payButton != null) {
                        binding = CheckBoxHolder(checkBox, messageView, payButton)
                        val app = context.applicationContext as AlvorioApplication
                        // The return skips the throw below, which is reached only when some
                        // required view is missing.
                        app.component.plus(ImageViewHolder(this)).inject(this)
                        return
                    }
                }
            }
        }
        // id still holds the last lookup tried, which is the first one that failed; for example, a
        // missing message view gives agree_terms_message.
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    private fun setComplianceValid(valid: Boolean) {
        complianceValid = valid
        binding?.payButton?.isEnabled = paymentValid && complianceValid
    }

    // Picks the terms state from the flags and pushes it to the view
    fun applyState(message: String?, acceptable: Boolean, compliant: Boolean) {
        // Example: acceptable true and compliant false gives InfoOnly, so the message shows, the
        // checkbox hides, and only paymentValid gates the button; both true gives
        // AcceptanceRequired.
        val state = when {
            acceptable.not() -> PaymentState.Hidden
            compliant.not() -> PaymentState.InfoOnly(message)
            else -> PaymentState.AcceptanceRequired(message)
        }
        presenter.state = state

        // The state goes out through the presenter's view, in this order: visibility, then
        // message, then acceptance.
        val view = presenter.view
        view.setComplianceVisible(state.isComplianceVisible)
        view.setMessage(state.message)
        view.setAcceptance(state.isAcceptanceRequired)
    }

    /** The payment method's compliance: message, whether it shows, whether it must be accepted. */
    fun setInfo(message: String?, requiresInfo: Boolean, requiresAcceptance: Boolean) =
        applyState(message, requiresInfo, requiresAcceptance)

    /**
     * Applies the same mapping as setInfo: requiresInfo false hides everything, whatever the other
     * flag says.
     */
    fun setComplianceInfo(message: String?, requiresInfo: Boolean, requiresAcceptance: Boolean) =
        applyState(message, requiresInfo, requiresAcceptance)

    override fun setAcceptance(acceptable: Boolean) {
        val binding = binding ?: return

        // A hidden box counts as already satisfied, so the terms flag then passes.
        binding.checkBox.visibility = if (acceptable) View.VISIBLE else View.GONE
        // When acceptance is required, paying stays disabled until the box is ticked
        setComplianceValid(acceptable.not())

        if (acceptable) {
            // The box is cleared before the new listener is attached, so this reset is not
            // reported by the new listener.
            binding.checkBox.isChecked = false
            binding.checkBox.setOnCheckedChangeListener { _, isChecked -> onToggleTapped(this, isChecked) }
        } else {
            // With no listener, later changes to the box made in code neither track analytics nor
            // change the terms flag.
            binding.checkBox.setOnCheckedChangeListener(null)
        }
    }

    override fun setComplianceVisible(visible: Boolean) {
        binding?.messageView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setMessage(message: String?) {
        val binding = binding ?: return
        binding.messageView.text = message
        // Null or empty text gets no link handler; a non-empty message makes its links log an
        // event and then open.
        if (message?.isEmpty() == false) {
            binding.messageView.setUrlClickListener { link ->
                presenter.analyticsAgreeTerms.track("Payment terms external link tapped")
                AndroidUtils.openUrl(context, link)
            }
        }
    }

    /** Set by the hosting screen; each value is wired to the pay button. */
    var payButtonListener: ConfirmListener? = null
        set(value) {
            // A null value is only stored, and the button's current click listener stays as it is.
            field = value
            value?.let { setPayButtonListener(it) }
        }

    internal fun setPayButtonListener(listener: ConfirmListener) {
        // The listener is wrapped together with the constant 1 before it is attached.
        binding?.payButton?.setOnClickListener(SwitchAccountClickListener(listener, 1))
    }

    fun setPaymentActive(active: Boolean) {
        // The view is shown when the payment is not active; in that case the box is also unticked,
        // and that fires any listener still attached.
        this.isVisible = active.not()
        if (active.not()) {
            binding?.checkBox?.isChecked = false
        }
    }

    fun setPaymentValid(valid: Boolean) {
        // This recomputes the pay button using the same both-flags rule as setComplianceValid.
        paymentValid = valid
        binding?.payButton?.isEnabled = paymentValid && complianceValid
    }

}
