/*
 * Drives the usage bar chart for the selected property. When a property with full time-of-use
 * pricing is observed, it requests that consumer's daily usage availability. onPeriodsLoaded
 * merges the arriving periods into a date-sorted map, redraws every period and re-selects the
 * period of the stored selected date. selectPeriod publishes the selection, and for a skeleton
 * period it requests that day plus the adjoining skeleton days not yet pending. consumerId is set
 * in onChanged and is sent with those requests.
 */
package app.jalnetia.graph;

import android.content.Context;
import android.graphics.Matrix;
import android.util.TypedValue;
import android.view.View;

import androidx.lifecycle.Observer;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import compat.ColorCompat;
import period.PeriodModel;
import nz.co.alvorio.android.R;
import nz.co.alvorio.android.interactor.DeferredInteractor;
import nz.co.alvorio.android.model.Property;
import nz.co.alvorio.android.model.jalnetia.BucketedPeriod;
import nz.co.alvorio.android.model.jalnetia.DailyUsageAvailabilityData;
import nz.co.alvorio.android.ui.jalnetia.JalneTiaGraphFragmentOld;
import nz.co.alvorio.android.ui.text.FontManager;
import app.rx2.SchedulerProvider;
import accountselector.DailyUsageCallback;

/**
 * Controls the smart tariff graph screen.
 * <p>
 * It observes the selected property, loads the smart tariff data and renders
 * it into the graph fragment. Skeleton periods around the selected period are
 * loaded when the user selects one of them.
 */
public final class JalneTiaGraphController implements Observer {
    /**
     * Issues range requests for skeleton dates; its single subscription is cancelled before each
     * new request, so only the latest range reaches its subscriber.
     */
    public final JalneTiaLoader dailyRangeLoader;

    public final DeferredInteractor usageInteractor;

    public final PeriodModel selectedDateStore;
    /**
     * Dates requested but not yet received. selectPeriod adds them, onPeriodsLoaded removes each
     * date that arrives, and collectSkeletonDates stops at any date still listed; lookups use Date
     * equality.
     */
    public final ArrayList loadedDates = new ArrayList();

    public final JalneTiaGraphFragmentOld graphFragment;
    public final JalneTiaGraphFragmentOld secondaryFragment;
    public final JalneTiaViewModel viewModel;

    /**
     * Zero until onChanged accepts a full time-of-use property with a non-zero id.
     */
    public int consumerId;
    /**
     * Compared with equals, so re-selecting an equal period does nothing.
     */
    public BucketedPeriod selectedPeriod;
    /**
     * Keyed by Date in a TreeMap, so values() yields periods oldest first, which is the
     * left-to-right bar order in renderChart; a later period for the same date replaces the
     * earlier one.
     */
    public TreeMap periodsByDate = new TreeMap();

    /**
     * @param graphFragment The graph fragment the data is displayed on
     * @param secondaryFragment The secondary graph fragment
     * @param selectedDateStore Holds the currently selected date
     * @param viewModel     For loading state and the selected period
     * @param dailyRangeLoader Daily range loader
     * @param usageInteractor Daily usage data retrieval
     */
    public JalneTiaGraphController(JalneTiaGraphFragmentOld graphFragment, JalneTiaGraphFragmentOld secondaryFragment, PeriodModel selectedDateStore, JalneTiaViewModel viewModel, JalneTiaLoader dailyRangeLoader, DeferredInteractor usageInteractor) {
        this.secondaryFragment = secondaryFragment;
        this.selectedDateStore = selectedDateStore;
        this.dailyRangeLoader = dailyRangeLoader;
        this.graphFragment = graphFragment;
        this.viewModel = viewModel;

        this.usageInteractor = usageInteractor;
    }

    /**
     * Collects the consecutive skeleton dates next to the starting date that
     * have not been requested yet, for the purposes of loading that data.
     *
     * @param calendar A reference to the calendar for the starting date
     * @param direction Positive to look forwards in time, negative to look backwards
     */
    public static ArrayList collectSkeletonDates(Calendar calendar, int direction, ArrayList loaded, TreeMap periodsByDate) {
        ArrayList list = new ArrayList();

        // Walks a copy, because selectPeriod keeps using the caller's calendar afterwards.
        Calendar collatorCalendar = Calendar.getInstance();
        collatorCalendar.setTime(calendar.getTime());

        // Limit how many dates are collected in one direction
        int searchRange = 30;
        // At most 30 dates per direction, so one request spans at most 61 days including the start
        // date.
        while (list.size() < searchRange) {
            collatorCalendar.add(Calendar.DAY_OF_YEAR, direction);
            Date date = collatorCalendar.getTime();
            // Stops at the first day that is already pending, has no period in the map, or is not
            // a skeleton. Example: from day D, with D+1 and D+2 skeleton and D+3 actual, direction
            // 1 returns [D+1, D+2]. Keys must match the stepped date to the millisecond.
            if (loaded.contains(date) || !periodsByDate.containsKey(date) || ((BucketedPeriod) periodsByDate.get(date)).getUsageType() != BucketedPeriod.UsageType.SKELETON) {
                break;
            }
            list.add(date);
        }
        return list;
    }

    /**
     * Called each time the selected property changes; loads the daily usage
     * availability for properties with full time-of-use pricing.
     *
     * @param property The selected property
     */
    @Override
    public final void onChanged(Object property) {
        Property selectedProperty = (Property) property;

        // Any other property leaves consumerId, the loading flag and any running request
        // untouched.
        if (selectedProperty.isFullTouPricing()) {
            if (selectedProperty.getConsumerId() != 0) {
                this.consumerId = selectedProperty.getConsumerId();

                this.viewModel.loading.setValue(true);

                int id = consumerId;
                DeferredInteractor interactor = usageInteractor;
                // Cancels any earlier availability request, so a late response for a previous
                // property cannot reach DailyUsageCallback after the new one.
                if (!interactor.subscription.isUnsubscribed()) {
                    interactor.subscription.unsubscribe();
                }
                rx.Observable<DailyUsageAvailabilityData> usageSource = interactor.repository.getDailyUsageAvailability(id);
                SchedulerProvider schedulers = interactor.schedulers;
                // Work runs on the subscribe scheduler and the result is delivered to
                // DailyUsageCallback on the observe scheduler; the stored subscription lets the
                // next property change cancel it.
                interactor.subscription = usageSource.subscribeOn(schedulers.subscribeScheduler()).observeOn(schedulers.observeScheduler()).subscribe(new DailyUsageCallback(JalneTiaGraphController.this));
            }
        }
    }

    /**
     * Stores the loaded periods, redraws the chart and selects the period of
     * the selected date.
     *
     * @param loadedPeriods The loaded periods
     */
    public final void onPeriodsLoaded(List<BucketedPeriod> loadedPeriods) {
        // Replaces any skeleton placeholder stored for the same date and clears each arriving date
        // from the pending list.
        for (int i = 0; i < loadedPeriods.size(); i++) {
            BucketedPeriod bucketedPeriod = (BucketedPeriod) loadedPeriods.get(i);
            this.periodsByDate.put(bucketedPeriod.getCalendar().getTime(), bucketedPeriod);
            this.loadedDates.remove(bucketedPeriod.getCalendar().getTime());
        }

        ArrayList list = new ArrayList(this.periodsByDate.values());
        this.renderChart(list);

        BucketedPeriod relevantPeriod = null;
        // Finds the period whose date equals the stored selected date; with no date selected
        // nothing matches and the selection stays as it was.
        Iterator it = list.iterator();
        while (it.hasNext()) {
            BucketedPeriod period = (BucketedPeriod) it.next();
            if (period.getCalendar().getTime().equals(this.selectedDateStore.getSelectedDate())) {
                relevantPeriod = period;
                break;
            }
        }
        if (relevantPeriod != null) {
            // The match may be a freshly loaded object for a former skeleton date, so selectPeriod
            // republishes it when it is not equal to selectedPeriod.
            this.selectPeriod(relevantPeriod);
        }
    }

    /**
     * Selects the given period and, for a skeleton period, loads it together
     * with the neighbouring skeleton dates.
     *
     * @param period A BucketedPeriod object to show
     */
    public final void selectPeriod(BucketedPeriod period) {
        Date date = period.getCalendar().getTime();
        if (this.selectedDateStore.getSelectedDate() == null) {
            this.selectedDateStore.setSelectedDate(date);
        }
        // Equal periods stop here, so repeated callbacks neither republish nor start another load.
        if (!period.equals(this.selectedPeriod)) {
            this.selectedDateStore.setSelectedDate(date);
            this.viewModel.selectedPeriod.setValue(period);

            this.graphFragment.summaryView.setText(period.getPeriodName());

            this.selectedPeriod = period;
            if (period.getUsageType() == BucketedPeriod.UsageType.SKELETON) {
                Calendar calendar = period.getCalendar();
                // A date that is already pending is covered by an earlier request, so nothing is
                // sent for it.
                if (!this.loadedDates.contains(calendar.getTime())) {
                    // Holds the selected date, then the earlier dates (nearest first), then the
                    // later ones; the subscriber receives this same list.
                    ArrayList skeletonDates = new ArrayList();
                    skeletonDates.add(calendar.getTime());

                    ArrayList before = collectSkeletonDates(calendar, -1, this.loadedDates, this.periodsByDate);
                    ArrayList after = collectSkeletonDates(calendar, 1, this.loadedDates, this.periodsByDate);

                    skeletonDates.addAll(before);
                    skeletonDates.addAll(after);
                    // All dates are marked pending before the request starts, so selecting a
                    // neighbouring skeleton day meanwhile sends nothing.
                    this.loadedDates.addAll(skeletonDates);

                    int id = consumerId;
                    Date startDate = calendar.getTime();
                    int beforeCount = before.size();
                    int afterCount = after.size();
                    JalneTiaLoader loader = this.dailyRangeLoader;
                    if (!loader.disposable.isUnsubscribed()) {
                        loader.disposable.unsubscribe();
                    }
                    // Passes the start date and how many days to cover on each side. Example: two
                    // skeleton days before and one after give counts 2 and 1, covering four days.
                    rx.Observable<List<BucketedPeriod>> jalneTiaDailyRange = loader.api.getJalneTiaDailyRange(id, startDate, beforeCount, afterCount);
                    SchedulerProvider schedulers = loader.schedulers;
                    loader.disposable = jalneTiaDailyRange.subscribeOn(schedulers.subscribeScheduler()).observeOn(schedulers.observeScheduler()).subscribe(new GraphDataRemovingSubscriber(JalneTiaGraphController.this, skeletonDates));
                }
            }
        }
    }

    /**
     * Renders the periods into usage bars on the graph fragment's chart.
     *
     * @param list The list of BucketedPeriod data
     */
    public final void renderChart(ArrayList list) {
        // The first period has the earliest date and sets weekOffset at the end; get(0) throws on
        // an empty list, so at least one period is required.
        BucketedPeriod p = (BucketedPeriod) list.get(0);

        JalneTiaGraphFragmentOld fragment = this.graphFragment;
        BarEntryBuilder barEntryBuilder = fragment.graphState;

        ArrayList<BarEntry> actualEntries = new ArrayList<>();
        ArrayList<BarEntry> missingEntries = new ArrayList<>();
        ArrayList<BarEntry> skeletonEntries = new ArrayList<>();

        int offset = 0;
        // Leading empty bars go into the actual set, and the returned index is the first period's
        // x position; each later period takes the next index, so bars sit one x unit apart in date
        // order.
        int index = barEntryBuilder.addEmptyBars(offset, actualEntries);

        for (Object item : list) {
            BucketedPeriod entry = (BucketedPeriod) item;
            switch (entry.getUsageType()) {
                case ACTUAL:
                    barEntryBuilder.addBarEntry(entry, actualEntries, index);
                    break;
                case MISSING:
                    barEntryBuilder.addBarEntry(entry, missingEntries, index);
                    break;
                case SKELETON:
                    barEntryBuilder.addBarEntry(entry, skeletonEntries, index);
                    break;
            }
            index++;
        }

        barEntryBuilder.addEmptyBars(index, actualEntries);

        BarDataSet eventEntries = new BarDataSet(actualEntries, "Actual");
        BarDataSet eventEntries2 = new BarDataSet(missingEntries, "Missing");
        BarDataSet eventEntries3 = new BarDataSet(skeletonEntries, "Skeleton");

        eventEntries.setDrawIcons(false);
        eventEntries.setColors(barEntryBuilder.colours);
        // This peak includes the empty bars in the actual set and scales the missing and skeleton
        // bars below.
        float peakUsage = eventEntries.getYMax();

        // The missing bars are drawn at the height of the peak usage.
        for (BarEntry entry : missingEntries)
            entry.setVals(new float[]{peakUsage});

        eventEntries2.setDrawIcons(false);
        // Each of the other two sets gets a single colour: startOffset for missing bars, endOffset
        // for skeleton bars.
        eventEntries2.setColors(new int[]{barEntryBuilder.startOffset});

        // And a random value for the skeleton data.
        for (BarEntry entry : skeletonEntries)
            entry.setVals(new float[]{Math.max(1f, (float) Math.random() * peakUsage / 2f)});

        // Skeleton heights fall in [1, peak/2): a peak of 8 gives heights between 1 and 4, and a
        // peak of 0 gives 1. They are redrawn at random on every render.
        eventEntries3.setDrawIcons(false);
        eventEntries3.setColors(new int[]{barEntryBuilder.endOffset});

        ArrayList eventEntryList = new ArrayList();
        eventEntryList.add(eventEntries);
        eventEntryList.add(eventEntries2);
        eventEntryList.add(eventEntries3);

        BarChart barChart = fragment.chart;
        BarData chartData = new BarData(eventEntryList);
        chartData.setDrawValues(false);
        barChart.clear();
        barChart.setData(chartData);
        barChart.invalidate();

        // Fixing both limits to barCount makes exactly barCount bars fill the width, the same
        // count WeekBarAxisRenderer uses for its highlight width.
        barChart.setVisibleXRangeMaximum(fragment.barCount);
        barChart.setVisibleXRangeMinimum(fragment.barCount);

        fragment.chart.setFitBars(false);
        fragment.chart.getLegend().setEnabled(false);
        fragment.chart.getDescription().setEnabled(false);
        fragment.chart.setScaleEnabled(false);
        fragment.chart.setDoubleTapToZoomEnabled(false);
        fragment.chart.setHighlightPerTapEnabled(false);
        fragment.chart.setVisibility(View.VISIBLE);

        // The touch listener is built only on the first render and kept in graphCallbacks. It
        // works on the chart's own touch matrix and gets barCount as its xStepCount.
        if (fragment.graphCallbacks == null) {
            BarChart touchChart = fragment.chart;
            Matrix matrixTouch = touchChart.getViewPortHandler().getMatrixTouch();
            app.chart.ChartDecelerationTouchListener chartTouchListener = new app.chart.ChartDecelerationTouchListener(touchChart, matrixTouch, 3.0F);
            chartTouchListener.matrix = new Matrix();
            chartTouchListener.savedMatrix = new Matrix();
            chartTouchListener.touchStartPoint = MPPointF.getInstance(0.0F, 0.0F);
            chartTouchListener.touchPointCenter = MPPointF.getInstance(0.0F, 0.0F);
            chartTouchListener.savedXDist = 1.0F;
            chartTouchListener.savedYDist = 1.0F;
            chartTouchListener.savedDist = 1.0F;
            chartTouchListener.decelerationLastTime = 0L;
            chartTouchListener.decelerationCurrentPoint = MPPointF.getInstance(0.0F, 0.0F);
            chartTouchListener.decelerationVelocity = MPPointF.getInstance(0.0F, 0.0F);
            chartTouchListener.matrix = matrixTouch;
            chartTouchListener.dragTriggerDistance = Utils.convertDpToPixel(3.0F);
            chartTouchListener.minScalePointerDistance = Utils.convertDpToPixel(3.5F);
            chartTouchListener.touchedDataSet = null;
            fragment.graphCallbacks = chartTouchListener;
            chartTouchListener.xStepCount = fragment.barCount;
            fragment.chart.setOnTouchListener(fragment.graphCallbacks);
        }

        ViewPortHandler viewPortHandler = fragment.chart.getViewPortHandler();
        fragment.chart.setOnChartGestureListener(new app.chart.ChartGestureListener(fragment.graphPresenter, viewPortHandler, fragment.chart));
        XAxis xAxis = fragment.chart.getXAxis();
        xAxis.setValueFormatter(fragment.barDataBuilder);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(true);
        xAxis.setGranularity(0.5f);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM_INSIDE);

        xAxis.setTextColor(fragment.barColor);
        // Divides the pixel dimension by the pixels in one dp, because the chart library takes
        // axis text sizes in dp. Example: 36 px at density 3 gives 12.
        xAxis.setTextSize(fragment.getResources().getDimension(R.dimen.smart_tariff_graph_date_label_text) / TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0F, fragment.getContext().getResources().getDisplayMetrics()));

        if (fragment.fontManager != null)
            xAxis.setTypeface(fragment.fontManager.loadTypeface(FontManager.Font.Bold));

        xAxis.setCenterAxisLabels(true);
        xAxis.setLabelCount(fragment.barCount * 2);
        BarChart chartView = fragment.chart;
        YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
        fragment.chart.setXAxisRenderer(new WeekBarAxisRenderer(fragment.getContext(), chartView, chartView.getViewPortHandler(), xAxis, fragment.chart.getTransformer(axisDependency), fragment.barCount, new LenientFormatter()));

        final Context context = chartView.getContext();
        YAxis leftAxis = fragment.chart.getAxisLeft();
        leftAxis.setValueFormatter(new RoundedAxisFormatter());
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setGridColor(ColorCompat.getColor(context, R.color.summaryDetailViewBorderColour));

        leftAxis.setTextColor(fragment.barColor);
        leftAxis.setTextSize(fragment.getResources().getDimension(R.dimen.smart_tariff_graph_unit_label_text) / TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0F, fragment.getContext().getResources().getDisplayMetrics()));

        if (fragment.fontManager != null)
            leftAxis.setTypeface(fragment.fontManager.loadTypeface(FontManager.Font.Regular));

        float lineWidth = fragment.getResources().getDimension(R.dimen.smart_tariff_graph_bar_line_separator);
        float lineLength = fragment.getResources().getDimension(R.dimen.smart_tariff_graph_bar_line_length);
        int lineColor = ColorCompat.getColor(context, R.color.graphBarLineSeparator);
        // Draws a short separator line beside each usage label and a kWh label at the top, and
        // skips the lowest grid line.
        UsageAxisRenderer renderer = new UsageAxisRenderer(fragment.chart.getViewPortHandler(), leftAxis, fragment.chart.getTransformer(axisDependency),
                lineWidth, lineLength, lineColor);
        fragment.chart.setRendererLeftYAxis(renderer);
        float unitLabelHeight = renderer.getUnitLabelHeight();
        // Set only once, because the top offset builds on the current offset and would grow on
        // every render. The added kWh label height makes room for that label above the bars.
        if (!fragment.isLoaded) {
            fragment.isLoaded = true;
            fragment.chart.setViewPortOffsets(0, unitLabelHeight + viewPortHandler.offsetTop(), 0, fragment.getResources().getDimensionPixelSize(R.dimen.smart_tariff_graph_bar_bottom));
        }

        fragment.chart.getAxisRight().setEnabled(false);

        // DAY_OF_WEEK counts Sunday as 1, so this gives 0 to 6. For example, a first period on a
        // Wednesday gives 3.
        int day = p.getCalendar().get(Calendar.DAY_OF_WEEK) - 1;
        fragment.barDataBuilder.weekOffset = day;
    }
}
