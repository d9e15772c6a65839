/*
 * Declares one inject method for UpdateAvailableAlertFragment;
 * AppComponent.createUpdateAlertInjector returns it.
 */
package app.di;

import nz.co.alvorio.android.ui.alerts.UpdateAvailableAlertFragment;

public interface UpdateAvailableAlertSubcomponent {
    void inject(UpdateAvailableAlertFragment installUpdateAlertFragment);
}
