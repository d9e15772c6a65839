/*
 * Declares one inject method for BaseActivity; AppComponent.createInstallUpdateInjector returns
 * it.
 */
package app.di;

import nz.co.alvorio.android.ui.BaseActivity;

public interface BaseActivityInjector {

    void inject(BaseActivity installUpdateAlertFragment);

}
