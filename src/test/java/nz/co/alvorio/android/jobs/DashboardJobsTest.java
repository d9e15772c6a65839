package nz.co.alvorio.android.jobs;

import static nz.co.alvorio.android.jobs.JobTestSupport.app;
import static nz.co.alvorio.android.jobs.JobTestSupport.await;
import static nz.co.alvorio.android.jobs.JobTestSupport.find;
import static nz.co.alvorio.android.jobs.JobTestSupport.openHome;
import static nz.co.alvorio.android.jobs.JobTestSupport.shown;
import static nz.co.alvorio.android.jobs.JobTestSupport.started;
import static nz.co.alvorio.android.jobs.JobTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.ui.alerts.AlertView;
import nz.co.alvorio.android.ui.dashboard.BalanceFragment;
import nz.co.alvorio.android.ui.dashboard.BalanceStatsP4Fragment;
import nz.co.alvorio.android.ui.dashboard.InsightsFragment;
import nz.co.alvorio.android.ui.dashboard.InsightsStatsFragment;
import nz.co.alvorio.android.ui.dashboard.NoInfoDashboardActivity;
import nz.co.alvorio.android.ui.dashboard.NoInfoDashboardFragment;
import nz.co.alvorio.android.ui.dashboard.ministatements.PowerpacksUsedP4Fragment;
import nz.co.alvorio.android.ui.dashboard.summary.SummaryFragment;
import nz.co.alvorio.android.ui.home.HomeActivity;
import nz.co.alvorio.android.ui.meter.MeterReadingDoneActivity;

/** Jobs 15-18, 23 and 24: the balance, summary, mini statement, insights, no-data and alert dashboards. */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest {

    private static final String MONEY = "(?s).*\\$\\d.*";

    @Rule
    public final ExternalResource server = JobTestSupport.stubServer();

    private static BalanceFragment balance(HomeActivity home) {
        BalanceFragment balance = shown(home, R.id.fragment_container, BalanceFragment.class);
        await(() -> balance.circlePager.getAdapter() != null);
        return balance;
    }

    @Test
    public void job15_balanceShowsEveryBillingPeriodAndItsFigures() {
        HomeActivity home = openHome("1000101", R.id.usage);
        BalanceFragment balance = balance(home);
        assertEquals(app().session.getAccountReviews().size(), balance.circlePager.getAdapter().getCount());
        await(() -> find(home, BalanceStatsP4Fragment.class) != null
                && text(find(home, BalanceStatsP4Fragment.class).getView()).matches(MONEY));
    }

    @Test
    public void job16_summaryShowsThePaymentPlanCards() {
        HomeActivity home = openHome("1000202", R.id.usage);
        shown(home, R.id.fragment_container, SummaryFragment.class);
        await(() -> {
            View cards = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
            return cards != null && text(cards).contains("Your fortnightly payments");
        });
    }

    @Test
    public void job17_miniStatementListsWhatThePeriodUsed() {
        HomeActivity home = openHome("1000101", R.id.usage);
        balance(home).getView().findViewById(R.id.mini_statement_button).performClick();
        await(() -> find(home, PowerpacksUsedP4Fragment.class) != null
                && text(find(home, PowerpacksUsedP4Fragment.class).getView()).contains("12 Kauri Street daily charge"));
    }

    @Test
    public void job18_insightsShowThePeriodCosts() {
        HomeActivity home = openHome("1000101", R.id.insights);
        shown(home, R.id.fragment_container, InsightsFragment.class);
        await(() -> find(home, InsightsStatsFragment.class) != null
                && text(find(home, InsightsStatsFragment.class).getView()).matches(MONEY));
    }

    @Test
    public void job23_noDataDashboardOffersTheProducts() {
        // 1000404's only property starts in ten days, so the server has no usage history for it (error 322).
        NoInfoDashboardFragment dashboard = noDataDashboard();
        assertEquals(app().getString(R.string.insufficient_data_buy_title), dashboard.titleView.getText().toString());
        assertEquals(2, dashboard.viewPager.getAdapter().getCount());
        await(() -> text(dashboard.viewPager).contains("Housewarming Pack"));
    }

    @Test
    public void job24_alertShowsAndItsButtonActs() {
        AlertView alert = noDataDashboard().alertView;
        await(() -> alert.getVisibility() == View.VISIBLE && text(alert).contains("Read your meter on moving day"));
        alert.findViewById(R.id.primary_button).performClick();
        assertEquals(5401, started(MeterReadingDoneActivity.class).getIntExtra("extra_consumer_id", -1));
    }

    @Test
    public void job24_swipeDismissesTheAlert() {
        AlertView alert = noDataDashboard().alertView;
        await(() -> alert.getVisibility() == View.VISIBLE && alert.getWidth() > 0);
        // a slow drag of the banner to the right, across its parent as a finger does it
        View parent = (View) alert.getParent();
        float x = alert.getLeft() + alert.getWidth() / 4f;
        float y = alert.getTop() + alert.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            parent.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, action, x + Math.min(i, 9) * alert.getWidth() / 12f, y, 0));
        }
        await(() -> alert.getVisibility() == View.GONE);
    }

    /** Home on the account without usage history, and the dashboard that it opens by itself. */
    private static NoInfoDashboardFragment noDataDashboard() {
        openHome("1000404", R.id.usage);
        return find(Robolectric.buildActivity(NoInfoDashboardActivity.class, started(NoInfoDashboardActivity.class)).setup().get(),
                NoInfoDashboardFragment.class);
    }
}
