/*
 * The type of owner decides which role works: as a function it maps values to
 * NotificationSettings, as an account preferences fragment it opens payment method selection, and
 * as a dashboard fragment it adds a chosen product to the cart.
 */
package app.settings

import androidx.preference.Preference
import functional.Function
import nz.co.alvorio.android.model.NotificationSettings
import nz.co.alvorio.android.ui.dashboard.NoInfoDashboardFragment
import nz.co.alvorio.android.ui.settings.AccountPreferencesFragment
import nz.co.alvorio.android.ui.shop.PaymentMethodSelectionDialog
import nz.co.alvorio.android.ui.shop.ShopProduct
import nz.co.alvorio.android.util.ProductAnimations

class PaymentMethodClickListener(
    val owner: Any,
) : Preference.OnPreferenceClickListener,
    Function<Any?, NotificationSettings?>,
    ProductAnimations.ProductCallback {

    override fun call(t: Any?): NotificationSettings? {
        return (owner as (Any?) -> Any?).invoke(t) as NotificationSettings?
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        val owner = owner as AccountPreferencesFragment
        owner.presenter?.run {
            paymentMethodAnalytics.track("Initiated payment method change from settings")

            val fragment = view
            val dialog = PaymentMethodSelectionDialog()
            // The dialog reports back to the view's presenter and is shown from the view's
            // activity.
            dialog.listener = fragment.presenter
            dialog.selectPreferred = false
            dialog.showFromActivity(fragment.activity)
        }

        // True marks the click as handled, even when there was no presenter.
        return true
    }

    override fun onComplete(product: ShopProduct) {
        (owner as NoInfoDashboardFragment).dashboardPresenter
            .session
            .cart
            .addProduct(product)
    }
}
