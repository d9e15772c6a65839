/*
 * Exercises the home screen's usage tabs against the stub server: each test opens a tab through
 * JobTestSupport, acts as a user would by tapping a bar, dragging a chart or adding a note, then
 * compares what the screen holds with the same data read straight from the server over HTTP. tap
 * and drag send the input; localDate turns Dates into days in the system zone, so the screen's
 * dates and the server's are compared by day only. Recorder captures the text and rectangles that
 * a chart draws, so placement and colour can be asserted without reading pixels.
 */
package nz.co.alvorio.android.jobs;

import static nz.co.alvorio.android.jobs.JobTestSupport.app;
import static nz.co.alvorio.android.jobs.JobTestSupport.addNote;
import static nz.co.alvorio.android.jobs.JobTestSupport.await;
import static nz.co.alvorio.android.jobs.JobTestSupport.dailyUsageTab;
import static nz.co.alvorio.android.jobs.JobTestSupport.find;
import static nz.co.alvorio.android.jobs.JobTestSupport.openHome;
import static nz.co.alvorio.android.jobs.JobTestSupport.serverGet;
import static nz.co.alvorio.android.jobs.JobTestSupport.servedHalfHours;
import static nz.co.alvorio.android.jobs.JobTestSupport.shown;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cynelin.android.graph.ScrollableGraph;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.model.jalnetia.BucketedPeriod;
import nz.co.alvorio.android.ui.dailyusage.DailyUsageFragment;
import nz.co.alvorio.android.ui.dailyusage.annotations.AnnotationActivity;
import nz.co.alvorio.android.ui.dashboard.BalanceFragment;
import nz.co.alvorio.android.ui.home.HomeActivity;
import nz.co.alvorio.android.ui.jalnetia.JalneTiaFragment;
import nz.co.alvorio.android.ui.jalnetia.JalneTiaGraphFragmentOld;
import nz.co.alvorio.android.ui.jalnetia.JalneTiaStatisticsFragment;
import nz.co.alvorio.android.ui.solar.SolarFragment;
import nz.co.alvorio.stub.StubServer;

/** Jobs 19-22: daily usage, usage notes, the smart-tariff tab and solar feed-in. */
@RunWith(RobolectricTestRunner.class)
public class UsageJobsTest {

    @Rule
    public final ExternalResource server = JobTestSupport.stubServer();

    @Test
    public void job19_tappedDayShowsItsHalfHoursFromTheServer() throws Exception {
        DailyUsageFragment tab = dailyUsageTab("1000101");
        // Waits for the static day graph to be shown and hold data before reading the centre bar's
        // position.
        await(() -> tab.staticGraph.isShown() && tab.staticGraphAdapter.getData() != null);
        // the user taps the bar two days before the one in the centre
        int tapped = tab.usageGraph.getCenterBarPosition() - 2;
        // The expected day is read from the adapter before the tap, so it does not depend on
        // anything the tap changes.
        LocalDate day = localDate(tab.graphAdapter.usages.get(tapped).getDate());
        tap(find(tab.usageGraph, RecyclerView.class), tapped);
        // The wait needs all three conditions: the graph recentred on the tapped bar, and the
        // static graph holding data for that day, so the half-hours compared next belong to the
        // new day and not to the one shown before.
        await(() -> tab.usageGraph.getCenterBarPosition() == tapped && tab.staticGraphAdapter.getData() != null
                && day.equals(localDate(tab.staticGraphAdapter.getData().getUsageDate())));
        assertEquals(day, localDate(tab.presenter.dateSelector.getSelectedDate()));
        // servedHalfHours reads the "usages" series for 5101 on that day from the server, and
        // every interval has to match in order.
        assertArrayEquals(servedHalfHours("usages", 5101, day), tab.staticGraphAdapter.getData().getIntervals());
        assertTrue(tab.addAnnotationButton.isShown());
        // The unit label has moved off its loading text, so the figure for the selected day has
        // loaded as well.
        assertNotEquals(app().getString(R.string.daily_usage_label_current_loading), tab.unitLabel.getText().toString());
    }

    @Test
    public void job20_noteAddedFromTheDailyUsageTabIsStoredOnTheServer() throws Exception {
        DailyUsageFragment tab = dailyUsageTab("1000101");
        await(tab.addAnnotationButton::isShown);
        LocalDate day = localDate(tab.presenter.usages.get(tab.usageGraph.getCenterBarPosition()).getDate());
        AnnotationActivity screen = addNote(tab, "Heat pump on");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // stored on the server for the day under the centre, from 8 am
        boolean stored = false;
        // Matches are OR-ed over all the notes, so any one note with this description and a start
        // of the form yyyy-MM-ddT08:00 on that day passes; LocalDate's toString gives the ISO
        // date.
        for (JsonElement note : JsonParser.parseString(serverGet("/v4/properties/5101/annotations", app().session.accessToken))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("annotations")) {
            stored |= note.getAsJsonObject().get("description").getAsString().equals("Heat pump on")
                    && note.getAsJsonObject().get("started_at").getAsString().startsWith(day + "T08:00");
        }
        assertTrue(stored);
    }

    @Test
    public void job21_smartTariffGraphDrawsTheServersBucketsOfTheDayUnderTheCentre() throws Exception {
        HomeActivity home = openHome("1000202", R.id.smart_tariff);
        shown(home, R.id.fragment_container, JalneTiaFragment.class);
        JalneTiaGraphFragmentOld graph = find(home, JalneTiaGraphFragmentOld.class);
        await(() -> graph.chart.getData() != null);
        BarChart chart = graph.chart;
        // the user drags the chart three bars to the left: the day then under the centre is loaded and selected
        float bar = chart.getViewPortHandler().contentWidth() / graph.barCount;
        drag(chart, -3.3f * bar);
        // Waits until a period is selected and is of ACTUAL usage, which is when the day under the
        // centre has been loaded.
        await(() -> graph.graphPresenter.selectedPeriod != null
                && graph.graphPresenter.selectedPeriod.getUsageType() == BucketedPeriod.UsageType.ACTUAL);
        BucketedPeriod day = graph.graphPresenter.selectedPeriod;
        // The same conversion as localDate(), applied to the period's Calendar, so the date
        // matches the one the server is asked for.
        LocalDate date = day.getCalendar().getTime().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        // The first element of daily_usage is the server's record for that day, holding its total
        // and its usage_bins.
        JsonObject served = JsonParser.parseString(serverGet("/v4/properties/5201/interval_data/daily?date=" + date,
                app().session.accessToken)).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("daily_usage")
                .get(0).getAsJsonObject();
        // the statistics show the day's total
        String total = String.format(Locale.ROOT, "%.1f", served.get("usage").getAsFloat());
        assertTrue(find(home, JalneTiaStatisticsFragment.class).totalView.getText().toString().contains(total));
        // the chart holds the day as one bar stacked from the server's buckets, one slot per colour
        BarEntry entry = null;
        for (BarEntry e : chart.getData().getDataSets().get(0).getEntries()) {
            // Compared by identity: the entry whose data is the selected period object itself;
            // when several match, the last one is kept.
            entry = e.getData() == day ? e : entry;
        }
        // Each bin's usage must sit in the stacked values at the slot given by its colour_index,
        // within 0.001.
        for (JsonElement bin : served.getAsJsonArray("usage_bins")) {
            assertEquals(bin.getAsJsonObject().get("usage").getAsFloat(),
                    entry.getYVals()[bin.getAsJsonObject().get("colour_index").getAsInt()], 0.001f);
        }
        // drawn through the app's renderers and formatters: the day's weekday initial under the centre,
        // the unit label, and the day's bar in its first used bucket's colour across the centre
        Recorder canvas = new Recorder(chart.getWidth(), chart.getHeight());
        chart.draw(canvas);
        int centre = Math.round(chart.getViewPortHandler().getContentRect().centerX());
        // getDayOfWeek().getValue() runs from 1 for Monday to 7 for Sunday, so a Wednesday gives
        // index 2 and "W" drawn at the rounded centre; the recorded texts are the failure message.
        assertTrue(canvas.texts.toString(), canvas.texts.contains("MTWTFSS".charAt(date.getDayOfWeek().getValue() - 1) + "@" + centre));
        // The unit label must be drawn at the left axis's x offset, rounded as Recorder rounds it.
        assertTrue(canvas.texts.contains("kWh@" + Math.round(chart.getAxisLeft().getXOffset())));
        int used = 0; // on a weekend the peak bucket is empty, and the bar starts with the next one
        // Stops at the first bin with a nonzero usage, whose colour begins the bar.
        while (served.getAsJsonArray("usage_bins").get(used).getAsJsonObject().get("usage").getAsFloat() == 0) {
            used++;
        }
        int firstBucket = home.getResources().getIntArray(R.array.bin_colours)[
                served.getAsJsonArray("usage_bins").get(used).getAsJsonObject().get("colour_index").getAsInt()];
        boolean drawn = false;
        for (float[] r : canvas.rects) {
            // A rectangle counts when its colour is that bucket's colour and it spans the centre
            // strictly: left below it and right above it.
            drawn |= (int) r[4] == firstBucket && r[0] < centre && r[2] > centre;
        }
        assertTrue(drawn);
    }

    @Test
    public void job22_solarTabShowsTheTappedDaysFeedInFromTheServer() throws Exception {
        HomeActivity home = openHome("1000303", R.id.usage);
        // The usage item opens the BalanceFragment first; the solar tab is then reached through
        // the bottom navigation, as a user would reach it.
        shown(home, R.id.fragment_container, BalanceFragment.class);
        home.bottomNavigation.findViewById(R.id.solar).performClick();
        SolarFragment tab = shown(home, R.id.fragment_container, SolarFragment.class);
        await(() -> tab.getStaticGraphAdapter().getData() != null);
        // the user taps the bar of the day before the one in the centre
        ScrollableGraph graph = find(tab.requireView(), ScrollableGraph.class);
        // The bar just before the centre, so a centre at 30 gives position 29.
        int tapped = graph.getCenterBarPosition() - 1;
        LocalDate day = localDate(tab.getGraphAdapter().getItems().get(tapped).getDate());
        tap(find(graph, RecyclerView.class), tapped);
        await(() -> day.equals(localDate(tab.getStaticGraphAdapter().getData().getUsageDate())));
        assertEquals(day, localDate(tab.presenter.getPeriodModel().getSelectedDate()));
        int[] served = servedHalfHours("feed_in_generation", 5301, day);
        assertArrayEquals(served, tab.getStaticGraphAdapter().getData().getIntervals());
        // The half-hour values are summed and divided by 1000 as a float, so values adding up to
        // 4200 must show "4.2 kWh generated".
        assertTrue(JobTestSupport.shows(tab.requireView(), (Arrays.stream(served).sum() / 1000f) + " kWh generated"));
        assertTrue(JobTestSupport.shows(tab.requireView().findViewById(R.id.header_container), "Solar generation"));
    }

    /** Taps the bar at this position of a graph, once it is on screen. */
    private static void tap(RecyclerView bars, int position) {
        // findViewByPosition returns null until the layout manager has laid that position out, so
        // the test waits for it.
        await(() -> bars.getLayoutManager().findViewByPosition(position) != null);
        View bar = bars.getLayoutManager().findViewByPosition(position);
        // A bar that exists but is not shown would make the click prove nothing, so its visibility
        // is asserted first.
        assertTrue(bar.isShown());
        bar.performClick();
    }

    private static LocalDate localDate(java.util.Date date) {
        // Drops the time of day in the system zone, so two Dates on the same local day compare
        // equal as LocalDates.
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** A slow drag across the middle of a view, as a finger does it (no fling). */
    private static void drag(View view, float dx) {
        // All events share the down time t, with event times spread over three seconds, so the
        // gesture is slow.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        // The finger rests at the end point for a second before lifting, so the movement just
        // before the up event is nil.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    /** A canvas that notes each text ("text@x") and rectangle (left, top, right, bottom, colour) drawn on it. */
    private static final class Recorder extends Canvas {
        final List<String> texts = new ArrayList<>();
        final List<float[]> rects = new ArrayList<>();

        Recorder(int width, int height) {
            // Backed by an ARGB_8888 bitmap of the given size, so the super calls have a real
            // surface to draw on.
            super(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            // x is rounded to whole pixels so that it can be compared with the rounded centre and
            // axis offset.
            texts.add(text + "@" + Math.round(x));
            super.drawText(text, x, y, paint);
        }

        @Override
        public void drawRect(RectF rect, Paint paint) {
            // Only this RectF overload of drawRect is recorded; anything drawn through the other
            // overloads or other shapes does not appear in rects.
            rects.add(new float[] {rect.left, rect.top, rect.right, rect.bottom, paint.getColor()});
            super.drawRect(rect, paint);
        }
    }
}
