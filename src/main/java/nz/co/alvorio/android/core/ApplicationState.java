/*
 * Read-only view of the signed-in session: current account and customer, the user's names, and
 * flags for multiple accounts, PIN, demo flow and timeout handling. The interface also exposes the
 * shop cart.
 */
package nz.co.alvorio.android.core;

import nz.co.alvorio.android.model.Account;
import nz.co.alvorio.android.model.Customer;

/**
 * The signed-in state that the timeout detector, the drawer and the payment screens read.
 */
public interface ApplicationState {

    Account currentAccount();

    Customer currentCustomer();

    String firstName();

    String lastName();

    boolean getHasMultipleAccounts();

    /** Demo sessions hide the moving-house and referral parts of the drawer. */
    boolean isFansFlow();

    /** When true, the current activity handles a timeout itself instead of the PIN screen. */
    boolean getActivityHandlesTimeout();

    boolean getPinEnabled();

    /** The cart whose payment method the shop's Pay button uses. */
    ShoppingCart getCart();
}
