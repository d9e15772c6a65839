/*
 * The fragment passed in stays the one this holder exposes.
 */
package injection;

import nz.co.alvorio.android.ui.rates.YourRatesFragment;

/**
 * Holds the rates screen for its injection scope.
 */
public final class YourRatesModule {
    public final YourRatesFragment fragment;

    public YourRatesModule(YourRatesFragment fragment) {
        this.fragment = fragment;
    }
}
