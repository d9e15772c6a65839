package meter;

import app.crypto.BillingUnitFormatter;

import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.ui.meter.MeterReadingDoneFragment;

/**
 * Holds state for the done fragment; the mutable fields stay zero, false or null until something
 * sets them.
 */
public final class MeterReadingDoneState {

    public final MeterReadingDoneFragment fragment;
    public final UserSession context;
    public final BillingUnitFormatter tracker;

    public String message;
    public int count;

    public boolean hasValue;
    public Double estimateAmount;
    public float value;

    public MeterReadingDoneState(MeterReadingDoneFragment fragment, UserSession user, BillingUnitFormatter tracker) {
        this.fragment = fragment;
        this.context = user;
        this.tracker = tracker;
    }
}
