/*
 * Declares one inject method for NavigationDrawerFragment;
 * AppComponent.createDashboardFragmentInjector returns it.
 */
package app.di;

import nz.co.alvorio.android.ui.widget.sidenavigation.NavigationDrawerFragment;

public interface NavigationDrawerFragmentInjector {

    void inject(NavigationDrawerFragment navigationDrawerFragment);

}
