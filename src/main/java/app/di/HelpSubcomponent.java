/*
 * Declares one inject method for HelpFragment; AppComponent.createHelpInjector and helpComponent
 * return it.
 */
package app.di;

import nz.co.alvorio.android.ui.help.HelpFragment;

public interface HelpSubcomponent {

    void inject(HelpFragment helpFragment);

}
