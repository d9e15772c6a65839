/*
 * Declares one inject method for PowerpacksUsedP4Fragment;
 * AppComponent.createPowerpacksUsedInjector returns it.
 */
package app.di;

import nz.co.alvorio.android.ui.dashboard.ministatements.PowerpacksUsedP4Fragment;

public interface SummaryInjector {

    void inject(PowerpacksUsedP4Fragment PowerpacksUsedP4Fragment);

}
