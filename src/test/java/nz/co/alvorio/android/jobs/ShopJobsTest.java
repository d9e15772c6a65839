/*
 * Robolectric tests for the shop: listing the account's products, product detail with its rates
 * and explainers, buying a chosen dollar amount, and adding, removing and paying for a pack from
 * the cart. A fixed account is signed in before each test against the stub server. Expected values
 * come from the app's own product service, read blocking through products, and are set against
 * what the shop rows, dialogs and cart show. Checkout goes through payFromCart, and after it the
 * server timeline and the product's remaining packs or sold-out state are read back. After a
 * purchase or a refresh the container fragment is replaced, so tests await a new ShopFragment
 * before reading rows again.
 */
package nz.co.alvorio.android.jobs;

import static nz.co.alvorio.android.jobs.JobTestSupport.app;
import static nz.co.alvorio.android.jobs.JobTestSupport.await;
import static nz.co.alvorio.android.jobs.JobTestSupport.find;
import static nz.co.alvorio.android.jobs.JobTestSupport.serverTimeline;
import static nz.co.alvorio.android.jobs.JobTestSupport.shows;
import static nz.co.alvorio.android.jobs.JobTestSupport.started;
import static nz.co.alvorio.android.jobs.JobTestSupport.text;
import static nz.co.alvorio.android.jobs.JobTestSupport.up;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.foound.widget.AmazingListView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.model.Product;
import nz.co.alvorio.android.product.rates.ProductRatesFragment;
import nz.co.alvorio.android.ui.dialog.ProductDollarsDialogFragment;
import nz.co.alvorio.android.ui.shop.DollarsPerDayActivity;
import nz.co.alvorio.android.ui.shop.PowerpackExplainedActivity;
import nz.co.alvorio.android.ui.shop.ProductDetailActivity;
import nz.co.alvorio.android.ui.shop.ProductDetailP4Fragment;
import nz.co.alvorio.android.ui.shop.ShopActivity;
import nz.co.alvorio.android.ui.shop.ShopFragment;
import nz.co.alvorio.android.ui.widget.ProductItem;
import nz.co.alvorio.android.ui.widget.sidenavigation.ShopDrawerFragment;

/** Jobs 27-31: the shop, product detail, the pack explainers, the dollar amount and the cart. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    /**
     * JUnit wraps every test in this resource, so each test's purchases start from the stub
     * server's initial stock.
     */
    @Rule
    public final ExternalResource server = JobTestSupport.stubServer();

    @Before
    public void signIn() {
        // Every test works on this account, which the product and timeline reads below also name.
        JobTestSupport.signIn("1000303");
    }

    private static List<Product> products() {
        // The product service's observable is blocked on for its first result, so each call reads
        // the current server state, including purchases made earlier in the test.
        return app().appState.mProductService.getProducts("1000303").toBlocking().first().getData().products;
    }

    /**
     * Products are matched by their exact name. If none matches, the test fails with that name as
     * the message.
     */
    private static Product product(String name) {
        for (Product p : products()) {
            if (name.equals(p.getName())) {
                return p;
            }
        }
        throw new AssertionError(name);
    }

    private static ShopFragment openShop() {
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, new Intent(app(), ShopActivity.class)).setup().get();
        // The container may briefly hold another fragment while the shop loads; only a
        // ShopFragment there means the list is ready.
        await(() -> shop.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ShopFragment);
        return (ShopFragment) shop.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static <T extends FragmentActivity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The shop's row of the product, once the list is scrolled to it. */
    private static ProductItem row(ShopFragment shop, String name) {
        AmazingListView list = shop.getProductList();
        int position = 0;
        // The adapter is searched from position 0 until an item has the given name.
        while (!name.equals(shop.getAdapter().getItem(position).getName())) {
            position++;
        }
        int at = position;
        // The row is selected, then awaited until its position lies within the visible range,
        // because the list only has child views for visible rows.
        list.setSelection(at);
        await(() -> list.getFirstVisiblePosition() <= at && at <= list.getLastVisiblePosition());
        // Children are indexed from the first visible row. For example, a product at position 7
        // with row 5 first visible is child 2.
        return find(list.getChildAt(at - list.getFirstVisiblePosition()), ProductItem.class);
    }

    /** Opens the cart from the toolbar's cart icon and presses Pay with the account's card that the cart shows. */
    private static ShopDrawerFragment payFromCart(ShopActivity activity) {
        await(() -> activity.findViewById(R.id.cart_button) != null);
        activity.findViewById(R.id.cart_button).performClick();
        // The cart lives in the drawer fragment that the presenter holds, not in the activity's
        // container.
        ShopDrawerFragment drawer = activity.presenter.getDrawerFragment();
        // The cart must be resumed and must show the expected card label before Pay is checked,
        // since the method is filled in after the cart loads.
        await(() -> drawer.cartFragment.isResumed()
                && "Visa: **** 4242".contentEquals(drawer.cartFragment.paymentMethodView.getText()));
        assertTrue(drawer.cartFragment.checkoutButton.isEnabled());
        drawer.cartFragment.checkoutButton.performClick();
        // The results fragment being added marks the checkout as finished, and callers read from
        // it afterwards.
        await(() -> drawer.cartResultsFragment.isAdded());
        return drawer;
    }

    @Test
    public void job27ShopListsTheAccountsProducts() throws java.io.IOException {
        ShopFragment shop = openShop();
        // The shop shows one row for every product the service returns for this account.
        assertEquals(products().size(), shop.getAdapter().getCount());
        assertTrue(text(row(shop, "Any Amount").valueView).contains("$100.00"));
        // Before the purchase the amount product still offers its positive button.
        assertTrue(row(shop, "Any Amount").positiveButton.isShown());
        // meanwhile another device buys what is left of the amount product; the menu's Refresh loads the products again
        java.net.HttpURLConnection buy = (java.net.HttpURLConnection) new java.net.URL(app().endPoint.url + "/v4/accounts/1000303/purchases").openConnection();
        buy.setRequestProperty("Authorization", "OAuth oauth_token=\"" + app().session.accessToken + "\"");
        buy.setDoOutput(true);
        // Quantity 150 at price 0 takes what is left of the amount product, so its row afterwards
        // offers no buy button.
        buy.getOutputStream().write(("{\"products\":[{\"id\":" + product("Any Amount").getProductId() + ",\"quantity\":150,\"price\":0}]}").getBytes());
        assertEquals(200, buy.getResponseCode());
        FragmentActivity activity = shop.requireActivity();
        android.view.Menu menu = find(activity.getWindow().getDecorView(), androidx.appcompat.widget.Toolbar.class).getMenu();
        // The toolbar menu is filled after setup, so the refresh item is awaited before it is
        // triggered.
        await(() -> menu.findItem(R.id.menu_refresh) != null);
        assertTrue(menu.performIdentifierAction(R.id.menu_refresh, 0));
        // Refresh replaces the shop fragment, so the row check below must run on the new one.
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) != shop);
        assertFalse(row((ShopFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container), "Any Amount").positiveButton.isShown());
    }

    @Test
    public void job28ProductDetailShowsTheAmountProductAndItsRates() {
        Product amount = product("Any Amount");
        // the server refuses the rates at first (it serves no version of the app for now), then answers
        JobTestSupport.server.publishMinClientVersion("2.0.0");
        ProductDetailActivity detail = start(ProductDetailActivity.class, ProductDetailActivity.createIntent(app(), amount));
        ProductDetailP4Fragment fragment = (ProductDetailP4Fragment) detail.getSupportFragmentManager()
                .findFragmentById(R.id.content_container);
        assertEquals("Any Amount", fragment.getBinding().productName.getText().toString());
        assertTrue(text(fragment.getBinding().pricePerPackText).contains("$100"));
        // The power value line begins with the dollar value and the estimated kWh the detail works
        // out for this product.
        assertTrue(text(fragment.getBinding().powerValueText).startsWith("$103.00 for about 373 kWh"));
        // The rates sit in a child fragment under the product_rates tag, not in the activity's
        // fragment manager.
        ProductRatesFragment rates = (ProductRatesFragment) fragment.getChildFragmentManager().findFragmentByTag("product_rates");
        View retry = rates.requireView().findViewById(R.id.retry_button);
        await(retry::isShown);
        // Lowering the minimum to 1.0.0 lets the retry succeed.
        JobTestSupport.server.publishMinClientVersion("1.0.0");
        retry.performClick();
        // Rows are added to the rates container once they arrive; the try-again text must then be
        // gone.
        await(() -> rates.ratesContainer.getChildCount() > 0);
        assertTrue(rates.ratesContainer.isShown());
        assertFalse(shows(rates.requireView(), app().getString(R.string.try_again)));
        // turned, the screen is made again and its bar still names the product
        ProductDetailActivity turned = Robolectric.buildActivity(ProductDetailActivity.class,
                ProductDetailActivity.createIntent(app(), amount)).setup().recreate().get();
        assertEquals("Any Amount", String.valueOf(turned.getSupportActionBar().getTitle()));
    }

    @Test
    public void job29ProductDetailOpensThePackExplainers() {
        ProductDetailActivity detail = start(ProductDetailActivity.class,
                ProductDetailActivity.createIntent(app(), product("Weekday Saver")));
        ProductDetailP4Fragment fragment = (ProductDetailP4Fragment) detail.getSupportFragmentManager()
                .findFragmentById(R.id.content_container);
        fragment.getBinding().powerpackExplainedButton.performClick();
        // Each button starts its explainer, and the intent returned is used to build that screen
        // below.
        Intent explained = started(PowerpackExplainedActivity.class);
        fragment.getBinding().dollarsPerDayButton.performClick();
        Intent perDay = started(DollarsPerDayActivity.class);
        PowerpackExplainedActivity whatIs = start(PowerpackExplainedActivity.class, explained);
        assertTrue(shows(whatIs.getWindow().getDecorView(), app().getString(R.string.powerpack_explained)));
        DollarsPerDayActivity dollars = start(DollarsPerDayActivity.class, perDay);
        assertTrue(shows(dollars.getWindow().getDecorView(), app().getString(R.string.dollars_per_day_future)));
        // each explainer's up arrow closes it
        up(whatIs);
        up(dollars);
    }

    @Test
    public void job30ChosenDollarAmountIsChargedAtCheckout() {
        ShopFragment shop = openShop();
        row(shop, "Any Amount").positiveButton.performClick();
        FragmentActivity activity = shop.requireActivity();
        await(() -> find(activity, ProductDollarsDialogFragment.class) != null
                && find(activity, ProductDollarsDialogFragment.class).submitButton != null);
        ProductDollarsDialogFragment dialog = find(activity, ProductDollarsDialogFragment.class);
        // 200 is more than is left of the product, so the dialog refuses it and the error names
        // the $150.00 that is left.
        dialog.amountInput.setText("200");
        dialog.submitButton.performClick();
        assertTrue(text(dialog.errorBubble).contains("$150.00"));
        // 150 is the most allowed, so it is accepted and the dialog closes.
        dialog.amountInput.setText("150");
        dialog.submitButton.performClick();
        await(() -> !dialog.isAdded());
        payFromCart((ShopActivity) activity);
        // The server timeline records the charge for exactly the chosen amount.
        assertTrue(serverTimeline("1000303").contains("Purchase of $150.00"));
        // Buying the whole remainder leaves the product sold out on the server.
        assertTrue(product("Any Amount").isSoldOut());
        // the shop loads its products again and no longer offers the amount product
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) != shop);
        ShopFragment again = (ShopFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertFalse(row(again, "Any Amount").positiveButton.isShown());
    }

    @Test
    public void job31CheckoutPaysWithThePreferredMethodTheCartShows() {
        ShopFragment shop = openShop();
        // The remaining packs are read before buying, so the decrease can be checked afterwards.
        int before = product("Weekday Saver").getRemainingPacks();
        // The buy button's label is kept so that removal can be checked to bring it back
        // unchanged.
        String buy = text(row(shop, "Weekday Saver").positiveButton);
        row(shop, "Weekday Saver").positiveButton.performClick();
        await(() -> row(shop, "Weekday Saver").secondaryButton.isShown());
        // Once added, the row's secondary button reads Remove followed by a newline, an exact
        // match including that newline.
        assertEquals(app().getString(R.string.remove) + "\n", text(row(shop, "Weekday Saver").secondaryButton));
        row(shop, "Weekday Saver").secondaryButton.performClick();
        // Removing must restore the original buy label and hide the secondary button, so the cart
        // is empty again before the real add.
        await(() -> buy.equals(text(row(shop, "Weekday Saver").positiveButton)) && !row(shop, "Weekday Saver").secondaryButton.isShown());
        row(shop, "Weekday Saver").positiveButton.performClick();
        ShopDrawerFragment drawer = payFromCart((ShopActivity) shop.requireActivity());
        assertTrue(text(drawer.messageContainer).contains(app().getString(R.string.cart_results_title)));
        // Exactly one pack was bought, so the server's remaining count drops by one.
        assertEquals(before - 1, (int) product("Weekday Saver").getRemainingPacks());
        assertTrue(serverTimeline("1000303").contains("Purchase of $45.00"));
    }
}
