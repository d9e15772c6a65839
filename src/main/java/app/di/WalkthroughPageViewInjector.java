/*
 * Declares one inject method for WalkthroughPageView; AppComponent.createMyDevicesInjector returns
 * it.
 */
package app.di;

import nz.co.alvorio.android.ui.walkthrough.WalkthroughPageView;

public interface WalkthroughPageViewInjector {

    void inject(WalkthroughPageView walkthroughPageView);

}
