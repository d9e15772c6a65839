/*
 * Declares one inject method for MeterReadingDataEntryFragment;
 * AppComponent.createChoosePaymentsInjector returns it.
 */
package app.di;

import nz.co.alvorio.android.ui.meter.MeterReadingDataEntryFragment;

public interface MeterReadingDataEntryFragmentInjector {

    void inject(MeterReadingDataEntryFragment meterReadingDataEntryFragment);

}
