/*
 * Abstract fragment base that fills its public tracker field from the application's dependency
 * component as soon as it is attached to a context.
 */
package nz.co.alvorio.android.ui.meter;

import android.content.Context;

import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.ui.BaseFragment;

import analytics.AnalyticsTracker;

public abstract class MeterReadingHelpFragment extends BaseFragment {

    /**
     * Filled by the injection in onAttach, after the base attach has run.
     */
    public AnalyticsTracker presenter;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ((AlvorioApplication) context.getApplicationContext()).component.injectMeterReadingHelpFragment(this);
    }
}
