/*
 * Declares one inject method for InsightsStatsFragment; AppComponent.createBalanceStatsInjector
 * returns it.
 */
package app.di;

import nz.co.alvorio.android.ui.dashboard.InsightsStatsFragment;

public interface InsightsStatsFragmentInjector {

    void inject(InsightsStatsFragment insightsStatsFragment);

}
