/*
 * Declares one inject method for SecuritySettingsFragment; AppComponent.createBaseInjector returns
 * it.
 */
package app.di;

import nz.co.alvorio.android.ui.settings.SecuritySettingsFragment;

public interface SettingsFragmentInjector {

    void inject(SecuritySettingsFragment securitySettingsFragment);

}
