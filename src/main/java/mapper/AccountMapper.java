/*
 * Finds the selected account by number in a loaded list, in list order, and returns the first
 * match.
 */
package mapper;

import java.util.List;

import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.model.Account;

/**
 * Picks the session's selected account out of the customer's accounts; null when it is not there.
 */
public final class AccountMapper implements ListMapper {

    public final UserSession session;

    public AccountMapper(UserSession session) {
        this.session = session;
    }

    @Override
    public Account map(List<?> accounts) {
        String selected = session.getSelectedAccountNumber();
        for (Object item : accounts) {
            // Every item is cast to Account, so the list must hold only accounts.
            Account account = (Account) item;
            // A null selected number matches no account, so the result is null.
            if (account.getAccountNumber().equals(selected)) {
                return account;
            }
        }
        return null;
    }
}
