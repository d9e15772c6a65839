/*
 * Holds one purchase as final fields set once in the constructor: the account, products, payment
 * method, pay type and settle-debit flag. The products collection is stored as the reference the
 * caller passes in.
 */
package app.results;

import java.util.Collection;

import nz.co.alvorio.android.core.PaymentMethodTracker;
import nz.co.alvorio.android.model.PaymentMethod;
import nz.co.alvorio.android.ui.shop.ShopProduct;

/**
 * A shop purchase on its way: posted when Pay is tapped, then carried with each transaction
 * result until the purchase settles.
 */
public class ResultState {
    /** The account the purchase is for; the transaction status is asked under it. */
    public final String name;
    /** The account the purchase is posted to. */
    public final String token;
    public final Collection<ShopProduct> products;
    public final PaymentMethod paymentMethod;
    public final PaymentMethodTracker.PayType payType;
    /** Sent as settle_debit. */
    public final boolean isRecurring;

    public ResultState(String accountNumber, Collection<ShopProduct> products, PaymentMethod paymentMethod,
            PaymentMethodTracker.PayType payType, boolean settleDebit) {
        // name and token both get the account number, so the status lookup and the posting always
        // use the same account.
        this.name = accountNumber;
        this.token = accountNumber;
        this.products = products;
        this.paymentMethod = paymentMethod;
        this.payType = payType;
        // The settleDebit argument is stored here under the name isRecurring.
        this.isRecurring = settleDebit;
    }
}
