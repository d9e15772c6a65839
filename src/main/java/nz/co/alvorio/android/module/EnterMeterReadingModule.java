/*
 * Holds the EnterMeterReadingActivity passed at construction in a final field and has no other
 * behavior.
 */
package nz.co.alvorio.android.module;

import nz.co.alvorio.android.ui.meter.EnterMeterReadingActivity;

public final class EnterMeterReadingModule {
    public final EnterMeterReadingActivity activity;

    public EnterMeterReadingModule(EnterMeterReadingActivity activity) {
        this.activity = activity;
    }
}
