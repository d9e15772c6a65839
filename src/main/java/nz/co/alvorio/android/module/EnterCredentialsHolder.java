/*
 * Holds one EnterCredentialsFragment reference in a final field set at construction.
 */
package nz.co.alvorio.android.module;

import nz.co.alvorio.android.ui.register.EnterCredentialsFragment;

public final class EnterCredentialsHolder {
    public final EnterCredentialsFragment fragment;

    public EnterCredentialsHolder(EnterCredentialsFragment fragment) {
        this.fragment = fragment;
    }
}
