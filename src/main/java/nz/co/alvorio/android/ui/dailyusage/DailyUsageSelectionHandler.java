/*
 * Updates the daily usage summary when the graph selection moves to a bar. It selects the usage in
 * the presenter and fills the date, unit, average and total labels. It then asks for half-hour
 * detail or annotations when needed.
 */
package nz.co.alvorio.android.ui.dailyusage;

import android.view.View;

import dates.DateUtils2;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import nz.co.alvorio.android.core.MoneyFormats;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.model.DailyUsage;
import nz.co.alvorio.android.model.PeriodList;
import nz.co.alvorio.android.presenter.DailyUsagePresenter;

public final class DailyUsageSelectionHandler implements Function1<Integer, Unit> {
    public final DailyUsageFragment fragment;

    public DailyUsageSelectionHandler(final DailyUsageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(Integer o) {
        int pos = (Integer) o;
        // A negative position means nothing is selected and leaves the labels unchanged.
        if (pos < 0) return Unit.INSTANCE;
        DailyUsage usage = this.fragment.graphAdapter.usages.get(pos);
        if (usage == null) {
            this.fragment.totalLabel.setText(2131886385);
            this.fragment.averageLabel.setText(2131886385);
        } else {
            DailyUsagePresenter presenter = this.fragment.presenter;
            UserSession session = presenter.appState;
            PeriodList periodList = session.getAccountReviews();
            // Without account reviews nothing is selected or shown, because the label choice needs
            // the current period.
            if (periodList == null) return Unit.INSTANCE;
            presenter.selectUsage(usage, true);
            String dateString = DateUtils2.formatSummaryDate(usage.getDate());
            DailyUsageFragment fragment = presenter.fragment;
            fragment.summaryLabel.setText(dateString);
            int labelString;
            // Picks one of four labels: whether the day falls in the current period, crossed with
            // whether data has loaded.
            if (usage.getUsagePeriod() == periodList.currentPeriod().getPeriodId()) {
                labelString = presenter.dataLoaded ? 2131886373 : 2131886371;
                fragment.unitLabel.setText(labelString);
            } else {
                labelString = presenter.dataLoaded ? 2131886374 : 2131886372;
                fragment.unitLabel.setText(labelString);
            }
            if (usage.isPaddedDay()) {
                fragment.resetLabels();
            } else {
                // A NaN cost or NaN units value is shown as 0.
                float cost = Double.isNaN(usage.getCost()) ? 0.0f : usage.getCost();
                float unit = Double.isNaN(usage.getUnits()) ? 0.0f : usage.getUnits();
                String symbol = presenter.usageFormatter.getUnitLabel(session.getSelectedAccount());
                fragment.averageLabel.setText(
                        fragment.getString(2131886253, unit, symbol)
                );
                fragment.totalLabel.setText(MoneyFormats.DECIMAL_CURRENCY.format(cost));
                fragment.unitLabel.setVisibility(View.VISIBLE);
            }
            if (presenter.dataLoaded) {
                presenter.showHalfHour(usage);
            }
            // Annotations are requested only for real days that are neither downloaded nor already
            // downloading, so scrolling back over a day does not start a repeat fetch.
            if (!(usage.isDownloaded() || usage.isPaddedDay() || usage.isDownloading)) {
                presenter.loadAnnotations(session.getSelectedProperty(), session.getAccountReviews(), true);
            }
        }
        return Unit.INSTANCE;
    }
}
