/*
 * Declares one inject method for InsightsFragment; AccountSelectorInjector.createUsageSubcomponent
 * returns it.
 */
package app.di;

import nz.co.alvorio.android.ui.dashboard.InsightsFragment;

public interface InsightsFragmentInjector {

    void inject(InsightsFragment insightsFragment);

}
