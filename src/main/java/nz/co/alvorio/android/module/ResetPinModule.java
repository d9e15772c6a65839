/*
 * Exposes one mutable ResetPinActivity field, which is null until some caller sets it.
 */
package nz.co.alvorio.android.module;

import nz.co.alvorio.android.ui.register.ResetPinActivity;

public final class ResetPinModule {

    public ResetPinActivity activity;

}
