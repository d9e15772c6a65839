/*
 * Forwards a selected date to a DailyUsagePresenter. While presenter is unset or null, selections
 * are dropped silently.
 */
package nz.co.alvorio.android.ui.dailyusage;

import java.util.Date;

import nz.co.alvorio.android.presenter.DailyUsagePresenter;
import nz.co.alvorio.android.presenter.DateCallback;

public final class AnnotationPresenterBridge implements DateCallback {
    public DailyUsagePresenter presenter;

    @Override
    public final void onDateSelected(Date date) {
        DailyUsagePresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.onDateSelected(date);
        }
    }
}
