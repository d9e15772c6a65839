/*
 * Declares one inject method for WalkthroughFragment; AppComponent.createContactUsInjector returns
 * it.
 */
package app.di;

import nz.co.alvorio.android.ui.walkthrough.WalkthroughFragment;

public interface WalkthroughFragmentInjector {

    void inject(WalkthroughFragment walkthroughFragment);

}
