/*
 * Stores the ForgotPasswordFragment handed to the constructor and has no methods beyond that.
 */
package nz.co.alvorio.android.module;

import nz.co.alvorio.android.ui.register.ForgotPasswordFragment;

public final class ForgotPasswordModule {
    public final ForgotPasswordFragment fragment;

    public ForgotPasswordModule(ForgotPasswordFragment fragment) {
        this.fragment = fragment;
    }
}
