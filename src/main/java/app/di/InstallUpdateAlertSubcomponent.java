/*
 * Declares one inject method for InstallUpdateAlertFragment;
 * AppComponent.createAdjustPaymentsInjector returns it.
 */
package app.di;

import nz.co.alvorio.android.ui.alerts.InstallUpdateAlertFragment;

public interface InstallUpdateAlertSubcomponent {

    void inject(InstallUpdateAlertFragment installUpdateAlertFragment);

}
