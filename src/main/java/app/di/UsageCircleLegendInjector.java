/*
 * Declares one inject method for UsageCircleLegend; AppComponent.createLegalInjector returns it.
 */
package app.di;

import nz.co.alvorio.android.ui.widget.usagecircle.UsageCircleLegend;

public interface UsageCircleLegendInjector {
    void inject(UsageCircleLegend usageCircleLegend);
}
