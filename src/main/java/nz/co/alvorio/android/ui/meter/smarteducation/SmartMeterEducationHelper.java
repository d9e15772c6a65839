/*
 * Groups the education activity with a session, an event bus and a meter reading checker, all
 * fixed at construction, and one property reference that can change later.
 */
package nz.co.alvorio.android.ui.meter.smarteducation;

import org.greenrobot.eventbus.EventBus;

import meterreading.MeterReadingChecker;

import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.model.Property;

public final class SmartMeterEducationHelper {

    public final SmartMeterEducationActivity activity;

    public final UserSession preferences;

    public final EventBus analytics;

    public final MeterReadingChecker navigator;

    /**
     * The only non-final field; the constructor does not set it, so it starts as null.
     */
    public Property property;

    public SmartMeterEducationHelper(
            final SmartMeterEducationActivity activity,
            final UserSession preferences,
            final EventBus analytics,
            final MeterReadingChecker navigator) {
        this.activity = activity;
        this.preferences = preferences;
        this.analytics = analytics;
        this.navigator = navigator;
    }
}
