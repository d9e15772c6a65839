/*
 * Declares one inject method for ForgotPasswordFragment; AppComponent.createForgotPasswordInjector
 * returns it.
 */
package app.di;

import nz.co.alvorio.android.ui.register.ForgotPasswordFragment;

public interface ForgotPasswordFragmentInjector {

    void inject(ForgotPasswordFragment forgotPasswordFragment);

}
