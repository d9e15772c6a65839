/*
 * Declares one inject method for YourRatesFragment; AppComponent.createRatesInjector returns it.
 */
package app.di;

import nz.co.alvorio.android.ui.rates.YourRatesFragment;

public interface YourRatesInjector {

    void inject(YourRatesFragment yourRatesFragment);

}
