/*
 * Declares one inject method for MiniStatementP4Fragment;
 * AppComponent.createShoppingCartEmptyInjector returns it.
 */
package app.di;

import nz.co.alvorio.android.ui.dashboard.ministatements.MiniStatementP4Fragment;

public interface MiniStatementP4FragmentInjector {
    void inject(MiniStatementP4Fragment miniStatementP4Fragment);
}
