/*
 * Callback contract for account lists: one method for picking an account, another for picking one
 * of its properties.
 */
package app.ui.sidenav;

import nz.co.alvorio.android.model.Account;
import nz.co.alvorio.android.model.Property;

/**
 * Told which account, or which property of an account, the user picked in an account list.
 */
public interface AccountSelectionListener {
    void onAccountSelected(Account account);

    void onPropertySelected(Property property);
}
