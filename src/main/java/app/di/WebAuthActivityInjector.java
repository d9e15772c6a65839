/*
 * Declares one inject method for WebAuthActivity; AppComponent.createWebAuthInjector returns it.
 */
package app.di;

import nz.co.alvorio.android.ui.widget.webauth.WebAuthActivity;

public interface WebAuthActivityInjector {

    void inject(WebAuthActivity webAuthActivity);

}
