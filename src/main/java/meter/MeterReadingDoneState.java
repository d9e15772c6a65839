/*
 * A mutable holder for the done screen: the fragment, the session and the unit formatter are fixed
 * at construction. The impact message, the consumer id, the exception flag and the earlier usage
 * and cost figures are filled in later.
 */
package meter;

import app.crypto.BillingUnitFormatter;

import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.ui.meter.MeterReadingDoneFragment;

public final class MeterReadingDoneState {

    public final MeterReadingDoneFragment fragment;
    public final UserSession session;
    public final BillingUnitFormatter registerUnit;

    public String impactMessage;
    public int consumerId;

    /** The reading was stored pending, as an exception to check. */
    public boolean exception;
    /**
     * A boxed Double, so unlike the primitive cost below it can be left null when no earlier
     * figure is set.
     */
    public Double oldDailyUnits;
    public float oldTotalCost;

    public MeterReadingDoneState(MeterReadingDoneFragment fragment, UserSession user, BillingUnitFormatter tracker) {
        this.fragment = fragment;
        this.session = user;
        this.registerUnit = tracker;
    }
}
