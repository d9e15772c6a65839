/*
 * Declares one inject method, taking a ChangePinActivity; AppComponent.createAnnotationInjector
 * returns it.
 */
package app.di;

import nz.co.alvorio.android.ui.settings.changepin.ChangePinActivity;

public interface AccountSelectorOverviewInjector {

    void inject(ChangePinActivity changePinFragment);

}
