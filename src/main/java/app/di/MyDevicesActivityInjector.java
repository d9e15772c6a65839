/*
 * Declares one inject method for MyDevicesActivity; AppComponent.createDevicesInjector returns it.
 */
package app.di;

import nz.co.alvorio.android.ui.settings.mydevices.MyDevicesActivity;

public interface MyDevicesActivityInjector {

    void inject(MyDevicesActivity myDevicesActivity);

}
