/*
 * Picks which payment screen to show for the session's selected account and puts it into the
 * payment options activity. startPayment delegates to navigateToPaymentMethod, which checks in
 * turn whether the account has pay-now methods, whether its balance is above -1.0, and whether its
 * experience type has top-up. The fields are typed loosely, and the second constructor fills them
 * with contact views instead. navigateToPaymentMethod casts them to the types the first
 * constructor stores, so it relies on that constructor.
 */
package app.ui.binding

import android.content.res.Resources
import android.view.KeyEvent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.ui.contactus.ContactUsButton
import nz.co.alvorio.android.ui.contactus.ContactInfoView
import nz.co.alvorio.android.ui.paymentoptions.PaymentOptionsActivity
import nz.co.alvorio.android.ui.paymentoptions.makepayment.MakePaymentFragment
import nz.co.alvorio.android.ui.paymentoptions.lanrilix.AddPaymentMethodFragment
import nz.co.alvorio.android.ui.paymentoptions.lanrilix.LanriLixFragment
import nz.co.alvorio.android.ui.paymentoptions.bellalia.BellaLiaFragment
import nz.co.alvorio.android.ui.widget.overrides.TextView

class PaymentOptionsPresenter {
    val activity: KeyEvent.Callback
    val state: Any
    val resources: Any
    constructor(activity: PaymentOptionsActivity, state: UserSession, resources: Resources) {
        this.activity = activity
        this.state = state
        this.resources = resources
    }

    /** Top-up and make-payment start here: the screen that fits the selected account. */
    fun startPayment() = navigateToPaymentMethod()

    fun navigateToPaymentMethod() {
        // No selected account means no navigation at all.
        val selectedAccount = (this.state as UserSession).selectedAccount ?: return
        if (selectedAccount.payNowPaymentMethods.isEmpty()) {
            // Adding a method needs the consumer id of the first active property; with no active
            // properties, nothing is shown.
            val consumerId = selectedAccount.activeProperties.firstOrNull()?.consumerId ?: return
            (this.activity as PaymentOptionsActivity).replaceFragment(AddPaymentMethodFragment().apply {
                // Passes the consumer id to the add-method screen under ARG_CONSUMER_ID.
                arguments = bundleOf("ARG_CONSUMER_ID" to consumerId)
            })
        } else {
            // A balance of 0.0 or 10.0 shows BellaLiaFragment; a balance of exactly -1.0 or lower,
            // for example -25.0, goes on to the top-up or make-payment choice.
            if (selectedAccount.balance > -1.0) {
                (this.activity as PaymentOptionsActivity).replaceFragment(BellaLiaFragment())
            } else {
                // Accounts whose experience type has top-up get the top-up screen; all others get
                // the make-payment screen.
                val fragment: Fragment = if (selectedAccount.experienceType.hasTopUp()) {
                    LanriLixFragment()
                } else {
                    MakePaymentFragment()
                }
                (this.activity as PaymentOptionsActivity).replaceFragment(fragment)
            }
        }
    }

    /**
     * Stores the label view in activity, the contact button in resources and the detail view in
     * state; contactInfoView is not stored.
     */
    constructor(contactInfoView: ContactInfoView, labelView: nz.co.alvorio.android.ui.widget.overrides.TextView, contactUsButton: ContactUsButton, detailView: nz.co.alvorio.android.ui.widget.overrides.TextView) {
        this.activity = labelView
        this.resources = contactUsButton
        this.state = detailView
    }
}
