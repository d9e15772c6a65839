/*
 * Holder whose fragment is fixed at construction and exposed as a public final field.
 */
package injection;

import nz.co.alvorio.android.ui.settings.MainPreferenceFragment;

/**
 * Holds the MainPreferenceFragment for its injector.
 */
public final class ActivityResultHandler {
    public final MainPreferenceFragment fragment;

    public ActivityResultHandler(MainPreferenceFragment fragment) {
        this.fragment = fragment;
    }
}
