/*
 * The fragment is fixed at construction in a final field; any androidx Fragment fits.
 */
package nz.co.alvorio.android.module;

import androidx.fragment.app.Fragment;

/**
 * Holds a fragment for the contact-us and property selector injectors.
 */
public final class BaseFragmentHolder2 {
    public final Fragment fragment;

    public BaseFragmentHolder2(Fragment fragment) {
        this.fragment = fragment;
    }
}
