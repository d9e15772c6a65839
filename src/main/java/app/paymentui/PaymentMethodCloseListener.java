/*
 * Dismiss callback for the payment method dialog opened from the cart; on dismissal it only
 * records an analytics event through the cart presenter's tracker.
 */
package app.paymentui;

import nz.co.alvorio.android.ui.BaseDialogFragment;
import nz.co.alvorio.android.ui.shop.ShoppingCartFragment;

public final class PaymentMethodCloseListener implements BaseDialogFragment.DismissListener {
    public final ShoppingCartFragment cartFragment;

    public PaymentMethodCloseListener(ShoppingCartFragment shoppingCartFragment) {
        this.cartFragment = shoppingCartFragment;
    }

    @Override
    public final void onDismiss() {
        this.cartFragment.cartPresenter.logAnalytics.trackEvent("Closed payment method screen from cart");
    }
}
