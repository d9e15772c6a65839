/*
 * Two final fields of the same type, set from separate arguments. Nothing here checks that they
 * are the same object, so either one may be a different instance.
 */
package update;

import nz.co.alvorio.android.ui.alerts.UpdateAvailableAlertFragment;

/**
 * Holds the fragment twice, as the fragment and as its view, which may be the same instance.
 */
public final class UpdateAvailableAlertModule {
    public final UpdateAvailableAlertFragment fragment;
    public final UpdateAvailableAlertFragment view;

    public UpdateAvailableAlertModule(UpdateAvailableAlertFragment fragment, UpdateAvailableAlertFragment view) {
        this.fragment = fragment;
        this.view = view;
    }
}
