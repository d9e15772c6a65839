/*
 * Declares one inject method for NoInfoDashboardActivity; AppComponent.createActivityInjector
 * returns it.
 */
package app.di;

import nz.co.alvorio.android.ui.dashboard.NoInfoDashboardActivity;

public interface NoInfoDashboardActivityInjector {

    void inject(NoInfoDashboardActivity noInfoDashboardActivity);

}
