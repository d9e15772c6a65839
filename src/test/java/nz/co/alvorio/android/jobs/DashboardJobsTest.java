package nz.co.alvorio.android.jobs;

import static nz.co.alvorio.android.jobs.JobTestSupport.app;
import static nz.co.alvorio.android.jobs.JobTestSupport.await;
import static nz.co.alvorio.android.jobs.JobTestSupport.find;
import static nz.co.alvorio.android.jobs.JobTestSupport.openHome;
import static nz.co.alvorio.android.jobs.JobTestSupport.shown;
import static nz.co.alvorio.android.jobs.JobTestSupport.started;
import static nz.co.alvorio.android.jobs.JobTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.ui.alerts.AlertView;
import nz.co.alvorio.android.ui.changepayment.ChangePaymentDateActivity;
import nz.co.alvorio.android.ui.dashboard.BalanceFragment;
import nz.co.alvorio.android.ui.dashboard.BalanceStatsP4Fragment;
import nz.co.alvorio.android.ui.dashboard.InsightsFragment;
import nz.co.alvorio.android.ui.dashboard.InsightsStatsFragment;
import nz.co.alvorio.android.ui.dashboard.NoInfoDashboardActivity;
import nz.co.alvorio.android.ui.dashboard.NoInfoDashboardFragment;
import nz.co.alvorio.android.ui.dashboard.ministatements.PowerpacksUsedP4Fragment;
import nz.co.alvorio.android.ui.dashboard.summary.SummaryFragment;
import nz.co.alvorio.android.ui.home.HomeActivity;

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
        JobTestSupport.signIn("1000303").getAccount()
                .setProducts(app().appState.mProductService.getProducts("1000303").toBlocking().first().getData().products);
        NoInfoDashboardActivity screen = Robolectric.buildActivity(NoInfoDashboardActivity.class).setup().get();
        NoInfoDashboardFragment dashboard = find(screen, NoInfoDashboardFragment.class);
        assertEquals(app().getString(R.string.insufficient_data_title), dashboard.titleView.getText().toString());
        assertTrue(dashboard.viewPager.getAdapter().getCount() > 0);
    }

    @Test
    public void job24_alertShowsAndItsButtonActs() {
        // the account's alerts, as the app's alert load (DataProvider UNDELIVERED_ALERT_DATA) leaves them
        JobTestSupport.signIn("1000202").getAccount()
                .setUndeliveredAlerts(app().appState.mCustomerService.getAlerts("1000202").toBlocking().first().getData().alerts);
        NoInfoDashboardActivity screen = Robolectric.buildActivity(NoInfoDashboardActivity.class).setup().get();
        AlertView alert = find(screen, NoInfoDashboardFragment.class).alertView;
        await(() -> alert.getVisibility() == View.VISIBLE && text(alert).contains("Payment coming up"));
        alert.findViewById(R.id.primary_button).performClick();
        started(ChangePaymentDateActivity.class);
    }
}
