/*
 * Declares one inject method for NotificationsPreferenceFragment;
 * AppComponent.createPreferencesInjector returns it.
 */
package app.di;

import nz.co.alvorio.android.ui.settings.NotificationsPreferenceFragment;

public interface NotificationsPreferenceInjector {

    void inject(NotificationsPreferenceFragment notificationsPreferenceFragment);

}
