/*
 * Declares one inject method for BalanceStatsP4Fragment;
 * AccountSelectorInjector.createInteractorSubcomponent returns it.
 */
package app.di;

import nz.co.alvorio.android.ui.dashboard.BalanceStatsP4Fragment;

public interface BalanceStatsP4FragmentInjector {

    void inject(BalanceStatsP4Fragment balanceStatsFragment);

}
