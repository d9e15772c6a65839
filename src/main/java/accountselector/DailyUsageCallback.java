/*
 * Turns an availability result into skeleton graph days and hands them to the graph controller,
 * clearing its loading flag on success or failure. Only onNext and onError act; completion does
 * nothing.
 */
package accountselector;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.jalnetia.graph.JalneTiaGraphController;
import nz.co.alvorio.android.model.jalnetia.BucketedPeriod;
import nz.co.alvorio.android.model.jalnetia.DailyUsageAvailabilityData;
import nz.co.alvorio.android.ui.graph.SkeletonBucketedPeriod;
import rx.Subscriber;

/**
 * What a status line or an availability load reports to. A utility row's status passes its
 * warning image host; the smart tariff graph passes its controller, which gets one skeleton day for
 * each available day, from the start date on, to load when selected.
 */
public final class DailyUsageCallback extends Subscriber<DailyUsageAvailabilityData> {
    public final Object imageHost;

    public DailyUsageCallback(Object imageHost) {
        this.imageHost = imageHost;
    }

    @Override
    public void onNext(DailyUsageAvailabilityData data) {
        JalneTiaGraphController controller = (JalneTiaGraphController) imageHost;
        List<BucketedPeriod> days = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        day.setTime(data.getStartDate());
        for (int i = 0; i < data.getDaysAvailable(); i++) {
            // Cloned because day keeps moving, and each skeleton needs its own date. Calendar.add
            // carries across months and years, so a start of 30 Dec with 3 days gives 30 Dec, 31
            // Dec and 1 Jan.
            days.add(new SkeletonBucketedPeriod((Calendar) day.clone()));
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
        // Zero available days still ends loading and loads an empty list.
        controller.viewModel.loading.setValue(false);
        controller.onPeriodsLoaded(days);
    }

    @Override
    public void onError(Throwable e) {
        ((JalneTiaGraphController) imageHost).viewModel.loading.setValue(false);
    }

    @Override
    public void onCompleted() {
    }
}
