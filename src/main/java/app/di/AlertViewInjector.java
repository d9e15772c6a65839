/*
 * Declares one inject method for AlertView; AppComponent.createAlertViewInjector and
 * alertViewComponent return it.
 */
package app.di;

import nz.co.alvorio.android.ui.alerts.AlertView;

public interface AlertViewInjector {

    void inject(AlertView alertView);

}
