/*
 * Declares one inject method that fills the fields of a given DevelopmentSettingsFragment.
 */
package app.di;

import nz.co.alvorio.android.ui.development.DevelopmentSettingsFragment;

/**
 * Injects the DevelopmentSettingsFragment, built from its WalkthroughClickListenerHolder.
 */
public interface DevelopmentSettingsSubcomponent {

    void inject(DevelopmentSettingsFragment target);

}
