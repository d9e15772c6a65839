/*
 * Declares one inject method for WelcomeActivity; AppComponent.createWelcomeInjector returns it.
 */
package app.di;

import nz.co.alvorio.android.ui.welcome.WelcomeActivity;

public interface WelcomeActivityInjector {

    void inject(WelcomeActivity welcomeActivity);

}
