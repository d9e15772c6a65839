/*
 * A single inject method fills a given EnterMeterReadingActivity's fields.
 */
package app.di;

import nz.co.alvorio.android.ui.meter.EnterMeterReadingActivity;

/**
 * Injects the EnterMeterReadingActivity.
 */
public interface EnterMeterReadingSubcomponent {

    void inject(EnterMeterReadingActivity target);

}
