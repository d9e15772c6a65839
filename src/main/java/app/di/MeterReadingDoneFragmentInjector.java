/*
 * Declares one inject method for MeterReadingDoneFragment;
 * AppComponent.createMeterReadingDoneInjector returns it.
 */
package app.di;

import nz.co.alvorio.android.ui.meter.MeterReadingDoneFragment;

public interface MeterReadingDoneFragmentInjector {

    void inject(MeterReadingDoneFragment meterReadingDoneFragment);

}
