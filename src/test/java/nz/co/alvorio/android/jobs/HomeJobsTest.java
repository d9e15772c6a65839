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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.ui.dashboard.BalanceFragment;
import nz.co.alvorio.android.ui.dashboard.BalanceStatsP4Fragment;
import nz.co.alvorio.android.ui.help.HelpActivity;
import nz.co.alvorio.android.ui.home.HomeActivity;
import nz.co.alvorio.android.ui.shop.ProductDetailActivity;
import nz.co.alvorio.android.ui.widget.sidenavigation.AccountViewImpl;
import nz.co.alvorio.android.ui.widget.sidenavigation.NavigationDrawerFragment;
import nz.co.alvorio.android.ui.widget.sidenavigation.SwitchAccountActivity;
import nz.co.alvorio.android.ui.widget.sidenavigation.SwitchAccountFragment;

/** Jobs 13, 14, 25 and 26: the home shell, deep links, switching account and the side drawer. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Rule
    public final ExternalResource server = JobTestSupport.stubServer();

    @Test
    public void job13_homeLoadsTheAccountAndFitsTheTabsToIt() {
        HomeActivity home = openHome("1000303", R.id.usage);
        shown(home, R.id.fragment_container, BalanceFragment.class);
        // 1000303 has a feed-in property and no time-of-use one.
        Menu tabs = home.bottomNavigation.getMenu();
        assertTrue(tabs.findItem(R.id.solar).isVisible());
        assertFalse(tabs.findItem(R.id.smart_tariff).isVisible());
        assertEquals(app().getString(R.string.daily_usage), tabs.findItem(R.id.daily_usage).getTitle().toString());
        // The load ended without an error screen, and home stays loaded rather than loading again.
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertFalse(home.dataProvider.loadedFlags.containsValue(false));
        assertFalse(app().session.getAccount().getAccountReviews().isEmpty());
        // A shopper's products are fetched on this first load and offered on the balance dashboard.
        assertEquals(app().appState.mProductService.getProducts("1000303").toBlocking().first().getData().products.size(),
                app().session.getAccount().getProducts().size());
        await(() -> find(home, BalanceStatsP4Fragment.class) != null
                && text(find(home, BalanceStatsP4Fragment.class).getView()).contains("Weekday Saver"));
        // the shopper's menu holds the cart and refresh, and none of the demo's items
        Menu menu = find(home.getWindow().getDecorView(), Toolbar.class).getMenu();
        await(() -> menu.findItem(R.id.menu_refresh) != null);
        assertNull(menu.findItem(R.id.action_restart_intro));
    }

    @Test
    public void job14_deepLinkOpensItsScreen() {
        JobTestSupport.signIn("1000303");
        Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/shop/402"), app(), HomeActivity.class)).setup();
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, started(ProductDetailActivity.class)).setup().get();
        assertEquals("Winter Warmer", detail.getTitle().toString());
    }

    @Test
    public void job25_pickedAccountBecomesTheSelectedOneInHome() {
        JobTestSupport.signIn("1000101");
        SwitchAccountActivity screen = Robolectric.buildActivity(SwitchAccountActivity.class).setup().get();
        accountRow(find(screen, SwitchAccountFragment.class).accountList, "1000303").performClick();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, started(HomeActivity.class)).setup().get();
        shown(home, R.id.fragment_container, BalanceFragment.class);
        assertEquals("1000303", app().session.getSelectedAccountNumber());
        assertTrue(home.bottomNavigation.getMenu().findItem(R.id.solar).isVisible());
    }

    @Test
    public void job26_drawerButtonOpensItsScreen() {
        HomeActivity home = openHome("1000101", R.id.usage);
        shown(home, R.id.fragment_container, BalanceFragment.class);
        NavigationDrawerFragment drawer = find(home, NavigationDrawerFragment.class);
        assertTrue(drawer.isResumed());
        assertTrue(drawer.getHelpButton().performClick());
        started(HelpActivity.class);
    }

    /** The row of the account in the list, scrolling down to it as a user does. */
    private static AccountViewImpl accountRow(RecyclerView list, String accountNumber) {
        AccountViewImpl[] row = new AccountViewImpl[1];
        int[] next = {0};
        await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                AccountViewImpl view = (AccountViewImpl) list.getChildAt(i);
                if (accountNumber.contentEquals(view.detailText.getText())) {
                    row[0] = view;
                    return true;
                }
            }
            if (list.getAdapter() != null && next[0] < list.getAdapter().getItemCount()) {
                list.scrollToPosition(next[0]++);
            }
            return false;
        });
        return row[0];
    }
}
