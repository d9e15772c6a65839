/*
 * Keeps one ChangePinActivity, fixed at construction, as the activity an injector works with.
 */
package binding;

import nz.co.alvorio.android.ui.settings.changepin.ChangePinActivity;

/**
 * Holds the ChangePinActivity for its injector.
 */
public final class NavigationDrawerFragmentInjector {
    public final ChangePinActivity activity;

    public NavigationDrawerFragmentInjector(ChangePinActivity activity) {
        this.activity = activity;
    }
}
