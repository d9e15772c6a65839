/*
 * Keeps the AccountViewImpl passed at construction in a final public field that is never
 * reassigned.
 */
package app.di;

import nz.co.alvorio.android.ui.widget.sidenavigation.AccountViewImpl;

/**
 * Holds an AccountViewImpl for its injector.
 */
public final class AccountViewModule {
    public final AccountViewImpl view;

    public AccountViewModule(AccountViewImpl view) {
        this.view = view;
    }
}
