/*
 * Declares one inject method for HealthCheckCardView; AppComponent.createSummaryInjector returns
 * it.
 */
package app.di;

import nz.co.alvorio.android.ui.dashboard.summary.HealthCheckCardView;

public interface HealthCheckCardViewInjector {
    void inject(HealthCheckCardView fragment);
}
