/*
 * Marks a shop purchase as the event posted when Pay is tapped, so it is told apart by type from
 * the ResultState that travels with transaction results; the constructor passes every value to
 * ResultState unchanged.
 */
package app.results;

import java.util.Collection;

import nz.co.alvorio.android.core.PaymentMethodTracker;
import nz.co.alvorio.android.model.PaymentMethod;
import nz.co.alvorio.android.ui.shop.ShopProduct;

/**
 * Posted on the bus when the cart's Pay button is tapped; BusEventHandler sends the purchase.
 */
public final class PaymentRequest extends ResultState {

    public PaymentRequest(String accountNumber, Collection<ShopProduct> products, PaymentMethod paymentMethod,
            PaymentMethodTracker.PayType payType, boolean settleDebit) {
        super(accountNumber, products, paymentMethod, payType, settleDebit);
    }
}
