/*
 * Receives a day's half-hour usages for the daily usage screen, saves them on the selected
 * property and redraws the half-hour detail for the bar at the graph's centre.
 */
package nz.co.alvorio.android.presenter;

import java.util.List;

import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.interactor.HalfHourUsageInteractor;
import nz.co.alvorio.android.model.DailyUsage;
import nz.co.alvorio.android.model.Property;
import nz.co.alvorio.android.ui.dailyusage.DailyUsageFragment;

public final class DailyUsageCallback implements HalfHourUsageInteractor.HalfHourUsageCallback {
    public final DailyUsagePresenter presenter;
    public final UserSession session;

    public DailyUsageCallback(DailyUsagePresenter presenter, UserSession session) {
        this.presenter = presenter;
        this.session = session;
    }

    @Override // nz.co.alvorio.android.interactor.HalfHourUsageInteractor.HalfHourUsageCallback
    public final void onUsagesLoaded(List list) {
        DailyUsagePresenter dailyUsagePresenter = this.presenter;
        dailyUsagePresenter.getClass();
        Property selectedProperty = this.session.getSelectedProperty();
        // With no selected property the loaded list is dropped and nothing is redrawn.
        if (selectedProperty != null) {
            selectedProperty.setHalfHourUsages(list);
            DailyUsageFragment dailyUsageFragment = dailyUsagePresenter.fragment;
            List usages = dailyUsageFragment.graphAdapter.usages;
            // getOrNull gives null when the centre position is outside the adapter's list, for
            // example before bars are bound, so no detail is shown then.
            DailyUsage dailyUsage = (DailyUsage) kotlin.collections.CollectionsKt.getOrNull(usages, dailyUsageFragment.usageGraph.getCenterBarPosition());
            if (dailyUsage != null) {
                dailyUsagePresenter.showHalfHour(dailyUsage);
            }
        }
    }
}
