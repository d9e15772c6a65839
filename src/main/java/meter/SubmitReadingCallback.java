/*
 * A dialog callback for submitting an estimated reading: confirming logs an analytics event and
 * passes the stored estimate to the fragment's presenter, while dismissing only logs a cancel
 * message.
 */
package meter;

import android.content.DialogInterface;

import nz.co.alvorio.android.ui.meter.MeterReadingDataEntryFragment;
import nz.co.alvorio.android.util.DialogUtils;

public final class SubmitReadingCallback implements DialogUtils.AlertDialogCallback {
    public final MeterReadingDataEntryFragment fragment;
    public final String estimate;

    /**
     * The estimate text is captured when the dialog is built, so confirming submits that value
     * even if the entry changes afterwards.
     */
    public SubmitReadingCallback(MeterReadingDataEntryFragment fragment, String estimate) {
        this.fragment = fragment;
        this.estimate = estimate;
    }

    @Override
    public final void onConfirm(DialogInterface dialog) {
        MeterReadingDataEntryFragment target = fragment;

        target.analytics.trackEvent("Submit estimate value", "Send");

        target.presenter.submitReading(estimate, true);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        fragment.analytics.trackMessage("Tapped to Cancel and not submit estimate value");
    }
}
