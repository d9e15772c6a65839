/*
 * Declares one inject method for NoInfoDashboardFragment;
 * AppComponent.createNavigationDrawerInjector returns it.
 */
package app.di;

import nz.co.alvorio.android.ui.dashboard.NoInfoDashboardFragment;

public interface NoInfoDashboardFragmentInjector {

    void inject(NoInfoDashboardFragment noInfoDashboardFragment);

}
