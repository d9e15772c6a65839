/*
 * Declares one inject method for ResetPinActivity; AppComponent.createResetPinInjector returns it.
 */
package app.di;

import nz.co.alvorio.android.ui.register.ResetPinActivity;

public interface ResetPinActivityInjector {

    void inject(ResetPinActivity resetPinActivity);

}
