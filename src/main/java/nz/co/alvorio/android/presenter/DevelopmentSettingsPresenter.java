/*
 * Pairs the development settings fragment with the store of developer settings, keeping both as
 * final references; construction is all it does.
 */
package nz.co.alvorio.android.presenter;

import devsettings.DevelopmentSettingsStore;
import nz.co.alvorio.android.ui.development.DevelopmentSettingsFragment;

public final class DevelopmentSettingsPresenter {
    public final DevelopmentSettingsStore developerSettings;
    public final DevelopmentSettingsFragment fragment;

    public DevelopmentSettingsPresenter(DevelopmentSettingsFragment fragment, DevelopmentSettingsStore developerSettings) {
        this.fragment = fragment;
        this.developerSettings = developerSettings;
    }
}
