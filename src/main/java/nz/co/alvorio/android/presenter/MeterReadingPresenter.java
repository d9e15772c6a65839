/*
 * Drives one meter-reading entry page. bindRegister writes a register's labels into the fragment,
 * hands the register and any pending reading to the dial tumbler, and chooses how many digits can
 * be edited. submitReading passes a finished reading to the fragment's listener. The digit
 * settings are fixed at construction, while register and pendingReading are mutable state that
 * bindRegister replaces and consumes.
 */
package nz.co.alvorio.android.presenter;

import android.view.View;

import analytics.AnalyticsTracker;
import meterreading.MeterReadingChecker;
import util.StringUtils;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.model.MeterRegister;
import nz.co.alvorio.android.ui.meter.MeterReadingDataEntryFragment;

/**
 * Presenter for {@link MeterReadingDataEntryFragment}
 */
public final class MeterReadingPresenter {

    public final MeterReadingDataEntryFragment fragment;
    public final UserSession session;
    public final MeterReadingChecker meterReadingChecker;
    public final AnalyticsTracker analytics;

    public final int maxDigits;
    public final int previousDigits;
    public final boolean isDecimalMeter;
    public final boolean hasPreviousReading;
    public final boolean allowAllDigits;

    public MeterRegister register;
    /**
     * A reading waiting to be shown on the dial. It is applied once in bindRegister and then
     * cleared.
     */
    public String pendingReading;

    /**
     * The page this presenter drives, as given to the fragment by its host.
     */
    public boolean hasMeter;
    public int consumerId;
    public boolean isLastPage;
    public int pageIndex;
    public boolean hasHiddenMeters;

    public MeterReadingPresenter(MeterReadingDataEntryFragment fragment,
                                  UserSession session,
                                  boolean isDecimalMeter,
                                  int maxDigits,
                                  boolean hasPreviousReading,
                                  int previousDigits,
                                  boolean allowAllDigits,
                                  MeterRegister register,
                                  String reading,
                                  AnalyticsTracker analytics,
                                  MeterReadingChecker meterReadingChecker) {
        this.fragment = fragment;
        this.session = session;
        this.isDecimalMeter = isDecimalMeter;
        this.maxDigits = maxDigits;
        this.hasPreviousReading = hasPreviousReading;
        this.previousDigits = previousDigits;
        this.allowAllDigits = allowAllDigits;
        this.register = register;
        this.pendingReading = reading;
        this.analytics = analytics;
        this.meterReadingChecker = meterReadingChecker;
    }

    public void bindRegister(MeterRegister register, String reading) {
        this.register = register;
        // A null reading keeps whatever reading is already pending instead of discarding it.
        if (reading != null) {
            this.pendingReading = reading;
        }

        // With a null register the labels and the dial's meter are left untouched, but the pending
        // reading and the digit mode below still apply.
        if (register != null) {
            // Without a description, the register name is the title and usageText shows the
            // register number. With a description, that becomes the title and the name and number
            // move to balanceText and insightsText. The visibility changes show only the views in
            // use.
            if (StringUtils.isEmpty(register.getDescription())) {
                fragment.usageText.setVisibility(View.VISIBLE);
                fragment.balanceText.setVisibility(View.GONE);
                fragment.insightsText.setVisibility(View.GONE);

                final String name = register.getName();
                fragment.dailyUsageText.setText(name);

                final String usage = register.getRegisterNumber();
                fragment.usageText.setText(usage);
            } else {
                fragment.usageText.setVisibility(View.GONE);
                fragment.balanceText.setVisibility(View.VISIBLE);
                fragment.insightsText.setVisibility(View.VISIBLE);

                final String description = register.getDescription();
                fragment.dailyUsageText.setText(description);

                final String name = register.getName();
                fragment.balanceText.setText(name);

                final String usage = register.getRegisterNumber();
                fragment.insightsText.setText(usage);
            }

            // The meter is set on the dial before the pending reading below is applied to it.
            fragment.dialTumbler.setMeter(register);
        }

        if (pendingReading != null) {
            fragment.dialTumbler.setReading(pendingReading);
            // It is cleared so that a later bindRegister call with a null reading does not apply
            // the same reading again.
            pendingReading = null;
        }

        // The digit mode depends only on session.loaded: two digits when the session is loaded,
        // all digits otherwise.
        if (session.loaded) {
            fragment.dialTumbler.setDigitsEnabled(2);
        } else {
            fragment.dialTumbler.setAllDigitsEnabled(true);
        }
    }

    /**
     * The current register, possibly null, is handed over with the reading first. onFinished
     * follows only when close is true, always after onReadingReady.
     */
    public void submitReading(String reading, boolean close) {
        final MeterRegister altRegister = register;
        fragment.listener.onReadingReady(altRegister, reading);

        if (close) {
            fragment.listener.onFinished();
        }
    }
}
