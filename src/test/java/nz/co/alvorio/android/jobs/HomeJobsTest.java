/*
 * Exercises home's shell against the stubbed server: tabs and menus fitted to the account, a deep
 * link, switching property from the daily usage tab, and the side drawer's header, buttons and
 * account chooser. Tests open or sign in to an account through JobTestSupport, build each next
 * activity from the intent the app started, and hand results back through the shadow as the system
 * would. Expected values come from the server's account data (serverAccount, servedHalfHours) or
 * from the app's own resources. Asynchronous loads are waited out with await, and one drawer load
 * is held back with JobTestSupport.hold so it finishes before home's.
 */
package nz.co.alvorio.android.jobs;

import static nz.co.alvorio.android.jobs.JobTestSupport.accountRow;
import static nz.co.alvorio.android.jobs.JobTestSupport.app;
import static nz.co.alvorio.android.jobs.JobTestSupport.await;
import static nz.co.alvorio.android.jobs.JobTestSupport.dailyUsageTab;
import static nz.co.alvorio.android.jobs.JobTestSupport.find;
import static nz.co.alvorio.android.jobs.JobTestSupport.openDrawer;
import static nz.co.alvorio.android.jobs.JobTestSupport.openHome;
import static nz.co.alvorio.android.jobs.JobTestSupport.runService;
import static nz.co.alvorio.android.jobs.JobTestSupport.servedHalfHours;
import static nz.co.alvorio.android.jobs.JobTestSupport.serverAccount;
import static nz.co.alvorio.android.jobs.JobTestSupport.shown;
import static nz.co.alvorio.android.jobs.JobTestSupport.started;
import static nz.co.alvorio.android.jobs.JobTestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.ui.dailyusage.DailyUsageFragment;
import nz.co.alvorio.android.ui.dailyusage.annotations.AnnotationGetService;
import nz.co.alvorio.android.ui.dashboard.BalanceFragment;
import nz.co.alvorio.android.ui.dashboard.BalanceStatsP4Fragment;
import nz.co.alvorio.android.ui.dashboard.summary.SummaryFragment;
import nz.co.alvorio.android.ui.help.HelpActivity;
import nz.co.alvorio.android.ui.home.HomeActivity;
import nz.co.alvorio.android.ui.paymentoptions.PaymentOptionsActivity;
import nz.co.alvorio.android.ui.settings.MainPreferenceActivity;
import nz.co.alvorio.android.ui.shop.ProductDetailActivity;
import nz.co.alvorio.android.ui.view.AccountSelectorOverviewView;
import nz.co.alvorio.android.ui.widget.sidenavigation.NavigationDrawerFragment;
import nz.co.alvorio.android.ui.widget.sidenavigation.SwitchAccountActivity;
import nz.co.alvorio.android.ui.widget.sidenavigation.SwitchAccountFragment;

/** Jobs 13, 14, 25 and 26: the home shell, deep links, switching account and the side drawer. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Each test runs against the stub server this rule provides.
     */
    @Rule
    public final ExternalResource server = JobTestSupport.stubServer();

    @Test
    public void job13_homeLoadsTheAccountAndFitsTheTabsToIt() {
        HomeActivity home = openHome("1000303", R.id.usage);
        shown(home, R.id.fragment_container, BalanceFragment.class);
        // 1000303 has a feed-in property and no time-of-use one.
        Menu tabs = home.bottomNavigation.getMenu();
        // The solar tab shows only for an account with a feed-in property, and the time-of-use tab
        // only with a time-of-use one.
        assertTrue(tabs.findItem(R.id.solar).isVisible());
        assertFalse(tabs.findItem(R.id.smart_tariff).isVisible());
        assertEquals(app().getString(R.string.daily_usage), tabs.findItem(R.id.daily_usage).getTitle().toString());
        // The load ended without an error screen, and home stays loaded rather than loading again.
        assertNull(shadowOf(app()).getNextStartedActivity());
        // Any false flag would mean some part of home's load never finished.
        assertFalse(home.dataProvider.loadedFlags.containsValue(false));
        assertFalse(app().session.getAccount().getAccountReviews().isEmpty());
        // A shopper's products are fetched on this first load and offered on the balance dashboard.
        assertEquals(app().appState.mProductService.getProducts("1000303").toBlocking().first().getData().products.size(),
                app().session.getAccount().getProducts().size());
        // The product name appears only once the balance stats have received the account's
        // products.
        await(() -> find(home, BalanceStatsP4Fragment.class) != null
                && text(find(home, BalanceStatsP4Fragment.class).getView()).contains("Weekday Saver"));
        // the shopper's menu holds the cart and refresh, and none of the demo's items
        Menu menu = find(home.getWindow().getDecorView(), Toolbar.class).getMenu();
        // The toolbar menu is inflated after the load, so refresh has to be waited for before the
        // absent item is checked.
        await(() -> menu.findItem(R.id.menu_refresh) != null);
        assertNull(menu.findItem(R.id.action_restart_intro));
    }

    @Test
    public void job14_deepLinkOpensItsScreen() {
        JobTestSupport.signIn("1000303");
        Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/shop/402"), app(), HomeActivity.class)).setup();
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, started(ProductDetailActivity.class)).setup().get();
        // The detail's title is the product's name, which confirms the id was resolved.
        assertEquals("Winter Warmer", detail.getTitle().toString());
    }

    @Test
    public void job25_propertyPickedFromTheDailyUsageTabShowsItsUsage() throws Exception {
        // Sam's properties are electricity and gas: the daily usage tab offers the property chooser
        DailyUsageFragment tab = dailyUsageTab("1000101");
        HomeActivity home = (HomeActivity) tab.requireActivity();
        View change = home.findViewById(R.id.changePropertyButton);
        // The property chooser button appears only once home has loaded an account with several
        // properties.
        await(change::isShown);
        change.performClick();
        // started(...) returns the chooser's intent, which is both used to build the screen and
        // passed back as the request in receiveResult.
        Intent chooser = started(SwitchAccountActivity.class);
        SwitchAccountActivity screen = Robolectric.buildActivity(SwitchAccountActivity.class, chooser).setup().get();
        // Picking a row sets the chooser's result, which is then handed to home.
        accountRow(find(screen, SwitchAccountFragment.class).accountList, "1000202").performClick();
        shadowOf(home).receiveResult(chooser, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // home starts again on the daily usage of the picked property, as the server has it
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, started(HomeActivity.class)).setup().get();
        DailyUsageFragment usage = shown(again, R.id.fragment_container, DailyUsageFragment.class);
        // The daily usage tab's note load runs as a service and has to be run by hand.
        runService(AnnotationGetService.class);
        // Consumer 5201 is the property behind account 1000202.
        assertEquals(5201, app().session.getSelectedProperty().getConsumerId());
        await(() -> usage.staticGraphAdapter.getData() != null);
        // The graph's Date becomes a LocalDate in the system zone, the key servedHalfHours looks
        // the served day up by.
        LocalDate day = usage.staticGraphAdapter.getData().getUsageDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        // The drawn intervals must equal the server's half-hours for that property and day.
        assertArrayEquals(servedHalfHours("usages", 5201, day), usage.staticGraphAdapter.getData().getIntervals());
    }

    @Test
    public void job26_drawerShowsTheAccountAndItsButtonsOpenTheirScreens() {
        HomeActivity home = openHome("1000101", R.id.usage);
        shown(home, R.id.fragment_container, BalanceFragment.class);
        NavigationDrawerFragment drawer = find(home, NavigationDrawerFragment.class);
        openDrawer(home);
        // the header shows the account's balance as the server holds it, and its number
        String balance = drawer.getBalanceView().getText().toString();
        // Locale.ROOT forces a dot decimal. A server balance of -42.5 gives "42.50", so text such
        // as "-…42.50" passes.
        assertTrue(balance, balance.startsWith("-") && balance.endsWith(String.format(Locale.ROOT, "%.2f", -serverAccount("1000101").getBalance())));
        assertEquals("1000101", drawer.getUserNameView().getText().toString());
        Button[] buttons = {drawer.getSettingsButton(), drawer.getHelpButton(), drawer.getPayButton()};
        Class<?>[] screens = {MainPreferenceActivity.class, HelpActivity.class, PaymentOptionsActivity.class};
        // Each button must be visible, must start its own screen, and must close the drawer, which
        // is why the loop opens it again.
        for (int i = 0; i < buttons.length; i++) {
            assertTrue(buttons[i].isShown());
            buttons[i].performClick();
            started(screens[i]);
            // the press closes the drawer
            openDrawer(home);
        }
        // the account overview counts the account's properties; its button opens the chooser, whose pick switches home
        AccountSelectorOverviewView overview = find(drawer.requireView(), AccountSelectorOverviewView.class);
        // Counting the server's active properties keeps the expected text independent of the
        // session.
        int properties = serverAccount("1000101").getActiveProperties().size();
        // A plural resource picks the singular or plural form from the count.
        assertEquals(app().getResources().getQuantityString(R.plurals.property_count, properties, properties),
                overview.getBinding().textView.getText().toString());
        assertTrue(overview.getBinding().button.isShown());
        overview.getBinding().button.performClick();
        SwitchAccountActivity chooser = Robolectric.buildActivity(SwitchAccountActivity.class, started(SwitchAccountActivity.class)).setup().get();
        // The pick starts home again on the chosen account.
        accountRow(find(chooser, SwitchAccountFragment.class).accountList, "1000202").performClick();
        // the drawer's own load of the customer comes before home's, which fills the session
        Runnable release = JobTestSupport.hold(false);
        // The new home starts while the held work waits, letting the drawer's load go first.
        HomeActivity switched = Robolectric.buildActivity(HomeActivity.class, started(HomeActivity.class)).setup().get();
        NavigationDrawerFragment switchedDrawer = find(switched, NavigationDrawerFragment.class);
        // An unsubscribed subscription means the drawer's own customer load has ended, so
        // releasing now fixes the order.
        await(() -> switchedDrawer.presenter.getSubscriptions().subscription.isUnsubscribed());
        release.run();
        // home opens again on the picked account: 1000202's smoothpay plan shows its summary tab
        shown(switched, R.id.fragment_container, SummaryFragment.class);
        // and its drawer shows that account, its balance and its property
        openDrawer(switched);
        // The drawer shows the new account number after the switch.
        assertEquals("1000202", switchedDrawer.getUserNameView().getText().toString());
        // Math.abs makes the check hold whatever the sign of 1000202's balance.
        assertTrue(switchedDrawer.getBalanceView().getText().toString().endsWith(
                String.format(Locale.ROOT, "%.2f", Math.abs(serverAccount("1000202").getBalance()))));
        // With one property the overview shows its name instead of a count.
        assertEquals(serverAccount("1000202").getActiveProperties().get(0).getName(),
                find(switchedDrawer.requireView(), AccountSelectorOverviewView.class).getBinding().textView.getText().toString());
    }
}
