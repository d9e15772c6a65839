/*
 * One inject method fills the fields of an EnterMfaFragment.
 */
package app.di;

import nz.co.alvorio.android.ui.register.EnterMfaFragment;

/**
 * Injects the EnterMfaFragment.
 */
public interface EnterMfaSubcomponent {

    void inject(EnterMfaFragment target);

}
