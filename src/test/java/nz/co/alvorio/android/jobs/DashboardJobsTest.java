/*
 * Checks home's dashboards against the stubbed server's accounts: the balance pager and its stats,
 * the summary cards, the mini statement, insights, the no-data dashboard and its alerts. Every
 * test opens home for a given account number, waits with await for the asynchronous loads, and
 * compares rendered text, gathered by text(), with session or resource values. The drag helper
 * sends a finger gesture as raw touch events for both pager and banner swipes, and noDataDashboard
 * builds the screen that home launches for the account without usage history.
 */
package nz.co.alvorio.android.jobs;

import static nz.co.alvorio.android.jobs.JobTestSupport.app;
import static nz.co.alvorio.android.jobs.JobTestSupport.await;
import static nz.co.alvorio.android.jobs.JobTestSupport.find;
import static nz.co.alvorio.android.jobs.JobTestSupport.openHome;
import static nz.co.alvorio.android.jobs.JobTestSupport.shown;
import static nz.co.alvorio.android.jobs.JobTestSupport.started;
import static nz.co.alvorio.android.jobs.JobTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.MoneyFormats;
import nz.co.alvorio.android.model.BillingPeriod;
import nz.co.alvorio.android.ui.alerts.AlertView;
import nz.co.alvorio.android.ui.dashboard.BalanceFragment;
import nz.co.alvorio.android.ui.dashboard.BalanceStatsP4Fragment;
import nz.co.alvorio.android.ui.dashboard.InsightsFragment;
import nz.co.alvorio.android.ui.dashboard.NoInfoDashboardActivity;
import nz.co.alvorio.android.ui.dashboard.NoInfoDashboardFragment;
import nz.co.alvorio.android.ui.dashboard.ministatements.PowerpacksUsedP4Fragment;
import nz.co.alvorio.android.ui.dashboard.summary.SummaryFragment;
import nz.co.alvorio.android.ui.home.HomeActivity;
import nz.co.alvorio.android.ui.meter.MeterReadingDoneActivity;
import nz.co.alvorio.android.ui.shop.ProductDetailActivity;
import nz.co.alvorio.android.ui.widget.ProductItem;
import nz.co.alvorio.android.ui.widget.usagecircle.UsageCircle;

/** Jobs 15-18, 23 and 24: the balance, summary, mini statement, insights, no-data and alert dashboards. */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest {

    /**
     * (?s) lets . match newlines, so the whole text of a view matches if a dollar sign followed by
     * a digit appears anywhere, as in "Balance\n$12.30".
     */
    private static final String MONEY = "(?s).*\\$\\d.*";

    @Rule
    public final ExternalResource server = JobTestSupport.stubServer();

    /**
     * Returns the balance dashboard only after its pager has an adapter, which happens once the
     * billing periods have loaded. Pager reads before that would see nothing.
     */
    private static BalanceFragment balance(HomeActivity home) {
        BalanceFragment balance = shown(home, R.id.fragment_container, BalanceFragment.class);
        await(() -> balance.circlePager.getAdapter() != null);
        return balance;
    }

    @Test
    public void job15_balanceShowsEveryBillingPeriodAndItsFigures() {
        HomeActivity home = openHome("1000101", R.id.usage);
        BalanceFragment balance = balance(home);
        // One pager page per billing period the session holds.
        assertEquals(app().session.getAccountReviews().size(), balance.circlePager.getAdapter().getCount());
        await(() -> find(home, BalanceStatsP4Fragment.class) != null
                && text(find(home, BalanceStatsP4Fragment.class).getView()).matches(MONEY));
        // nothing shows the estimate warning, so its icon in the circle's centre stays hidden
        assertFalse(find(balance.circlePager, UsageCircle.class).warningIcon.isShown());
    }

    @Test
    public void job16_summaryShowsThePaymentPlanCards() {
        // Account 1000202 opens on the summary dashboard, not the balance one.
        HomeActivity home = openHome("1000202", R.id.usage);
        shown(home, R.id.fragment_container, SummaryFragment.class);
        await(() -> {
            // The container's fragment is looked up on every poll, and its view is null until
            // created, so the null check is needed.
            View cards = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
            return cards != null && text(cards).contains("Your fortnightly payments");
        });
    }

    @Test
    public void job17_miniStatementListsWhatThePeriodUsed() {
        HomeActivity home = openHome("1000101", R.id.usage);
        // The mini statement button lives on the balance view, so the balance must be loaded
        // first.
        balance(home).getView().findViewById(R.id.mini_statement_button).performClick();
        await(() -> find(home, PowerpacksUsedP4Fragment.class) != null
                && text(find(home, PowerpacksUsedP4Fragment.class).getView()).contains("12 Kauri Street daily charge"));
    }

    @Test
    public void job18_insightsShowThePeriodLeftOnTheBalanceTabAndTheTappedBar() {
        HomeActivity home = openHome("1000303", R.id.usage);
        BalanceFragment balance = balance(home);
        // The drag goes right, which moves to the previous period, one page before the current
        // one.
        int past = balance.circlePager.getCurrentItem() - 1;
        // Starting an eighth of the way in and moving three quarters of the width makes the swipe
        // long enough to turn the page.
        drag(balance.circlePager, balance.circlePager.getWidth() / 8f, balance.circlePager.getHeight() / 2f,
                balance.circlePager.getWidth() * 0.75f);
        await(() -> balance.circlePager.getCurrentItem() == past);
        home.bottomNavigation.findViewById(R.id.insights).performClick();
        InsightsFragment insights = shown(home, R.id.fragment_container, InsightsFragment.class);
        // Insights opens on the period the balance tab was left on, not on its own default.
        awaitPeriodFigures(insights, past);
        // The chart's adapter position past - 1 is the earlier period, the same index
        // awaitPeriodFigures reads from the session.
        View before = find(insights.getBinding().chart, RecyclerView.class).getLayoutManager().findViewByPosition(past - 1);
        assertTrue(before.isShown());
        before.performClick();
        awaitPeriodFigures(insights, past - 1);
        insights.requireView().findViewById(R.id.legend_toggle).performClick();
        // The legend's text must list its entries one per line after the toggle.
        await(() -> text(insights.insightsLegendButton.content).contains("power\nPaid\nCredit"));
    }

    /** Insights on the account's period at this position: its dates and its total cost. */
    private static void awaitPeriodFigures(InsightsFragment insights, int position) {
        // Positions match the session's review list, so the same index serves pager, chart and
        // figures.
        BillingPeriod period = app().session.getAccountReviews().get(position);
        // The total is built from the same string resource and currency format the screen uses, so
        // only the formatted value can differ.
        String total = app().getString(R.string.usg_curr_bal_total_cost_fmt, MoneyFormats.DECIMAL_CURRENCY.format(period.getTotalValue()));
        // A newline is required right after the date string.
        await(() -> text(insights.requireView()).contains(period.getDateString() + "\n")
                && text(insights.requireView()).contains(total)
                && text(insights.requireView()).contains(MoneyFormats.DECIMAL_ONE_PLACE.format(period.averageUnitsPerDay) + " kWh per day"));
    }

    @Test
    public void job23_noDataDashboardOffersTheProducts() {
        // 1000404's only property starts in ten days, so the server has no usage history for it (error 322).
        NoInfoDashboardFragment dashboard = noDataDashboard();
        // The title comes from a resource, which confirms the no-data state rather than a load
        // error.
        assertEquals(app().getString(R.string.insufficient_data_buy_title), dashboard.titleView.getText().toString());
        // Two offers are expected for this account.
        assertEquals(2, dashboard.viewPager.getAdapter().getCount());
        await(() -> text(dashboard.viewPager).contains("Housewarming Pack"));
        // tapping an offer's picture opens the product's details
        View image = find(dashboard.viewPager, ProductItem.class).productImage;
        // The picture must be visible, or the click would not stand for a tap.
        assertTrue(image.isShown());
        image.performClick();
        started(ProductDetailActivity.class);
    }

    @Test
    public void job24_alertShowsAndItsButtonActs() {
        AlertView alert = noDataDashboard().alertView;
        // Alerts arrive after the dashboard opens, so the test waits for both visibility and this
        // alert's text.
        await(() -> alert.getVisibility() == View.VISIBLE && text(alert).contains("Read your meter on moving day"));
        alert.findViewById(R.id.primary_button).performClick();
        // The -1 default makes a missing consumer id fail instead of matching.
        assertEquals(5401, started(MeterReadingDoneActivity.class).getIntExtra("extra_consumer_id", -1));
    }

    @Test
    public void job24_swipeDismissesTheAlertAndShowsTheNext() {
        AlertView alert = noDataDashboard().alertView;
        // The width must be positive, because the drag coordinates below come from the laid-out
        // bounds.
        await(() -> alert.getVisibility() == View.VISIBLE && alert.getWidth() > 0);
        // a slow drag of the banner to the right, across its parent
        drag((View) alert.getParent(), alert.getLeft() + alert.getWidth() / 4f, alert.getTop() + alert.getHeight() / 2f,
                alert.getWidth() * 0.75f);
        // After the swipe the same view shows the next alert. The check below confirms the first
        // one is gone.
        await(() -> alert.isShown() && text(alert).contains("Housewarming Pack is here"));
        assertFalse(text(alert).contains("Read your meter on moving day"));
    }

    /** A slow drag from (x, y) across the view by dx, as a finger does it. */
    private static void drag(View view, float x, float y, float dx) {
        // All events share one down time t, as a single gesture's events must.
        long t = SystemClock.uptimeMillis();
        // Eleven events: DOWN at step 0, MOVE for steps 1 to 9, UP at step 10, spaced 100 ms apart
        // for a one-second drag.
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // min(i, 9) stops x at x + dx from step 9 on, so UP lands where the last move ended.
            // With dx 90, each step moves 10 px.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, action, x + Math.min(i, 9) * dx / 9, y, 0));
        }
    }

    /** Home on the account without usage history, and the dashboard that it opens by itself. */
    private static NoInfoDashboardFragment noDataDashboard() {
        // Home for 1000404 starts NoInfoDashboardActivity itself. started(...) below picks up that
        // intent.
        openHome("1000404", R.id.usage);
        return find(Robolectric.buildActivity(NoInfoDashboardActivity.class, started(NoInfoDashboardActivity.class)).setup().get(),
                NoInfoDashboardFragment.class);
    }
}
