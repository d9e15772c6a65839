/*
 * Pairs an account row's view with the user session, so row logic can reach both through one
 * object; both references are fixed at construction.
 */
package app.ui.sidenav;

import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.ui.widget.sidenavigation.AccountViewImpl;

/**
 * What an account row of the account list works on: its view and the session.
 */
public final class AccountPresenter {
    public final AccountViewImpl view;
    public final UserSession session;

    public AccountPresenter(AccountViewImpl view, UserSession session) {
        this.view = view;
        this.session = session;
    }
}
