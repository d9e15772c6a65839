/*
 * Declares one inject method for an AccountPreferencesFragment;
 * AppComponent.createAccountPreferencesInjector returns it.
 */
package app.di;

import nz.co.alvorio.android.ui.settings.AccountPreferencesFragment;

public interface AccountPreferencesSubcomponent {

    void inject(AccountPreferencesFragment accountPreferencesFragment);

}
