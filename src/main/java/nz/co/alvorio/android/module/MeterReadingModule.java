/*
 * Carries the fixed state of one meter reading page and builds its MeterReadingPresenter from it.
 * createPresenter derives the dial count and the last-reading facts from the register and accepts
 * a null register. It passes the remaining arguments as stored values or constants.
 */
package nz.co.alvorio.android.module;

import analytics.AnalyticsTracker;
import meterreading.MeterReadingChecker;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.model.MeterRegister;
import nz.co.alvorio.android.presenter.MeterReadingPresenter;
import nz.co.alvorio.android.ui.meter.MeterReadingDataEntryFragment;

/**
 * Holds one meter reading page: its fragment, the page's place in the flow, the register being
 * read and the reading entered so far.
 */
public final class MeterReadingModule {
    public final MeterReadingDataEntryFragment fragment;
    public final boolean hasMeter;
    public final int consumerId;
    public final boolean isLastPage;
    public final int pageIndex;
    public final boolean hasHiddenMeters;
    public final MeterRegister register;
    public final String reading;

    public MeterReadingModule(MeterReadingDataEntryFragment fragment, boolean hasMeter, int consumerId,
                              boolean isLastPage, int pageIndex, boolean hasHiddenMeters, MeterRegister register,
                              String reading) {
        this.fragment = fragment;
        this.hasMeter = hasMeter;
        this.consumerId = consumerId;
        this.isLastPage = isLastPage;
        this.pageIndex = pageIndex;
        this.hasHiddenMeters = hasHiddenMeters;
        this.register = register;
        this.reading = reading;
    }

    /**
     * The page's presenter: the dials come from the register, and a register with a last reading
     * gives the number of digits that reading had.
     */
    public MeterReadingPresenter createPresenter(UserSession session, AnalyticsTracker analytics,
                                                 MeterReadingChecker checker) {
        // A null register and a register without a last reading both leave last null. For example,
        // no register gives 0 dials, false for a last reading and length 0. A last reading of
        // "04521" gives true and length 5, whatever numDials holds.
        String last = register == null ? null : register.getLastReadingValue();
        int dials = register == null ? 0 : register.numDials;
        // The session, analytics and checker pass straight through, together with the stored
        // register and the reading entered so far.
        return new MeterReadingPresenter(fragment, session, false, dials, last != null,
                last == null ? 0 : last.length(), false, register, reading, analytics, checker);
    }
}
