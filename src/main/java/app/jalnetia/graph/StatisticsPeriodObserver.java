/*
 * Fills the primary statistics fragment whenever a selected period is observed. It shows the
 * period's concept list, cost and usage, and a message chosen from whether the property has a
 * smart meter and whether the period's account review is current. It also sets which of three
 * views matches the usage type. The review list and property are read from the session on each
 * call.
 */
package app.jalnetia.graph;

import android.view.View;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.MoneyFormats;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.model.PeriodList;
import nz.co.alvorio.android.model.Property;
import nz.co.alvorio.android.model.jalnetia.BucketedPeriod;
import nz.co.alvorio.android.model.jalnetia.ConceptPeriod;
import nz.co.alvorio.android.ui.jalnetia.JalneTiaStatisticsFragment;

/**
 * Shows the cost, usage, message and status indicators of the selected period
 * in the statistics fragment.
 */
public final class StatisticsPeriodObserver implements Observer {
    public final JalneTiaStatisticsFragment statisticsFragment;
    public final JalneTiaStatisticsFragment secondStatisticsFragment;

    /**
     * Source of the account reviews and the selected property.
     */
    public final UserSession dataSource;
    public final JalneTiaViewModel viewModel;

    /**
     * @param statisticsFragment A reference to the primary statistics fragment
     * @param secondStatisticsFragment A reference to the secondary statistics fragment
     * @param viewModel The smart tariff view model
     * @param dataSource A selected property store
     */
    public StatisticsPeriodObserver(JalneTiaStatisticsFragment statisticsFragment, JalneTiaStatisticsFragment secondStatisticsFragment, JalneTiaViewModel viewModel, UserSession dataSource) {
        this.statisticsFragment = statisticsFragment;
        this.secondStatisticsFragment = secondStatisticsFragment;
        this.viewModel = viewModel;
        this.dataSource = dataSource;
    }

    @Override
    public final void onChanged(Object period) {
        BucketedPeriod bucketedPeriod = (BucketedPeriod) period;
        // Null values are ignored, so the fragment keeps showing the previous period.
        if (bucketedPeriod != null) {
            PeriodList periods = this.dataSource.getAccountReviews();
            Calendar calendar;
            // True only when reviews exist, the period has a calendar and a review is found for
            // its date (a negative index means none); the value is that review's isCurrent, and
            // false otherwise.
            boolean isCurrent = periods != null
                    && (calendar = bucketedPeriod.getCalendar()) != null
                    && periods.findIndexForDate(calendar.getTime()) >= 0
                    ? periods.get(periods.findIndexForDate(bucketedPeriod.getCalendar().getTime())).isCurrent()
                    : false;
            Property property = this.dataSource.getSelectedProperty();
            // A missing property counts as having no smart meter.
            boolean isSmartMeter = property != null && property.isSmartMeter;

            bucketedPeriod.getPeriodName();

            JalneTiaStatisticsFragment statisticsFragment = this.statisticsFragment;
            ConceptLegendAdapter statisticsAdapter = statisticsFragment.statisticsAdapter;
            List<ConceptPeriod> concepts = bucketedPeriod.getConcepts();
            ArrayList adapterConcepts = statisticsAdapter.periods;
            // Replaces the adapter's concepts in place and notifies it, so the list shows only
            // this period's concepts.
            adapterConcepts.clear();
            adapterConcepts.addAll(concepts);
            statisticsAdapter.notifyDataSetChanged();

            float cost = bucketedPeriod.getCost();
            statisticsFragment.periodView.setText(MoneyFormats.DECIMAL_CURRENCY.format(cost));

            float usage = bucketedPeriod.getUsage();
            // Usage is shown to one decimal place inside the kilowatt-hour heading string.
            String usageText = MoneyFormats.DECIMAL_ONE_PLACE.format(usage);
            statisticsFragment.totalView.setFormattedText(R.string.smart_tariff_kilowatt_hours_details_heading, usageText);

            int messageID = 0;
            // Smart meter and current gives read_once; smart meter alone gives
            // read_again_when_ready; current alone gives no_smart_meter_current; neither gives
            // no_smart_meter_completed.
            if (isSmartMeter && isCurrent)
                messageID = R.string.smart_tariff_message_read_once;
            else if (isSmartMeter)
                messageID = R.string.smart_tariff_message_read_again_when_ready;
            else if (isCurrent)
                messageID = R.string.smart_tariff_message_no_smart_meter_current;
            else
                messageID = R.string.smart_tariff_message_no_smart_meter_completed;

            if (messageID == 0) {
                statisticsFragment.averageView.setVisibility(View.GONE);
            } else {
                statisticsFragment.averageView.setText(messageID);
                statisticsFragment.averageView.setVisibility(View.VISIBLE);
            }

            // Exactly one view is shown: the content row for actual usage, the peak view for
            // missing data, and the loading indicator for a skeleton.
            switch (bucketedPeriod.getUsageType()) {
                case ACTUAL:
                    statisticsFragment.contentRow.setVisibility(View.VISIBLE);
                    statisticsFragment.peakView.setVisibility(View.GONE);
                    statisticsFragment.loadingIndicator.setVisibility(View.GONE);
                    break;
                case MISSING:
                    statisticsFragment.contentRow.setVisibility(View.GONE);
                    statisticsFragment.peakView.setVisibility(View.VISIBLE);
                    statisticsFragment.loadingIndicator.setVisibility(View.GONE);
                    break;
                case SKELETON:
                    statisticsFragment.contentRow.setVisibility(View.GONE);
                    statisticsFragment.peakView.setVisibility(View.GONE);
                    statisticsFragment.loadingIndicator.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
}
