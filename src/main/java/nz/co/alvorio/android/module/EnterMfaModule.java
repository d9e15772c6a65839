/*
 * Keeps the EnterMfaFragment given to its constructor in a single final field.
 */
package nz.co.alvorio.android.module;

import nz.co.alvorio.android.ui.register.EnterMfaFragment;

public final class EnterMfaModule {
    public final EnterMfaFragment fragment;

    public EnterMfaModule(EnterMfaFragment fragment) {
        this.fragment = fragment;
    }
}
