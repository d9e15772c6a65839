/*
 * Works on the user session: it picks the account whose number the session has selected, and
 * writes new account lists onto the session's customer.
 */
package app.crypto;

import java.util.List;

import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.model.Account;
import nz.co.alvorio.android.model.Customer;

/**
 * Keeps freshly loaded accounts in the session and picks the selected one out of them.
 */
public final class UsedProductsService {
    public final UserSession session;

    public UsedProductsService(UserSession session) {
        this.session = session;
    }

    /**
     * The account with the session's selected number, or the first one when none matches.
     */
    public Account selectAccount(List<Account> accounts) {
        String number = session.getSelectedAccountNumber();
        for (Account account : accounts) {
            // With numbers A1 and A2 and A2 selected, A2 is returned; with A9 selected, A1 is
            // returned.
            if (account.getAccountNumber().equals(number)) {
                return account;
            }
        }
        // An empty list gives null.
        return accounts.isEmpty() ? null : accounts.get(0);
    }

    public void storeAccounts(List<Account> accounts) {
        Customer customer = session.getCustomer();
        // With no customer in the session, the accounts are not kept.
        if (customer != null) {
            customer.setAccounts(accounts);
        }
    }
}
