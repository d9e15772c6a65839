/*
 * Declares one inject method for MainPreferenceFragment; AppComponent.createChangePinInjector
 * returns it.
 */
package app.di;

import nz.co.alvorio.android.ui.settings.MainPreferenceFragment;

public interface SwitchAccountViewInjector {

    void inject(MainPreferenceFragment preferenceFragment);

}
