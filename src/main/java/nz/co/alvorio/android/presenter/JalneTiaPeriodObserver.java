/*
 * Observes bucketed periods and, on each change, passes one date to the fragment's tariff
 * settings. It takes the date selected in the presenter's PeriodModel when there is one, and
 * otherwise the emitted period's own calendar time.
 */
package nz.co.alvorio.android.presenter;

import androidx.lifecycle.Observer;

import java.util.Date;

import nz.co.alvorio.android.model.jalnetia.BucketedPeriod;
import nz.co.alvorio.android.ui.jalnetia.JalneTiaFragment;

public final class JalneTiaPeriodObserver implements Observer<BucketedPeriod> {

    public final JalneTiaPresenterFactory presenter;

    public JalneTiaPeriodObserver(JalneTiaPresenterFactory presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onChanged(BucketedPeriod period) {
        final JalneTiaPresenterFactory presenter = this.presenter;
        final Date startDate = presenter.interactor.getSelectedDate();
        final JalneTiaFragment fragment = presenter.fragment;

        // A selected date always takes priority over the period that was just emitted.
        if (startDate != null) {
            fragment.tariffSettings.onDateSelected(startDate);
        } else {
            final Date calendar = period.getCalendar().getTime();
            fragment.tariffSettings.onDateSelected(calendar);
        }
    }
}
