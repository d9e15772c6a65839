package nz.co.alvorio.android.jobs;

import static nz.co.alvorio.android.jobs.JobTestSupport.app;
import static nz.co.alvorio.android.jobs.JobTestSupport.await;
import static nz.co.alvorio.android.jobs.JobTestSupport.find;
import static nz.co.alvorio.android.jobs.JobTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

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
import nz.co.alvorio.android.ui.shop.PaymentMethodSelectionDialog;
import nz.co.alvorio.android.ui.shop.ShopProduct;
import nz.co.alvorio.android.ui.shop.ShoppingCartFragment;
import nz.co.alvorio.android.ui.widget.sidenavigation.ShopDrawerFragment;

/** Jobs 27-31: the shop, product detail, the pack explainers, the dollar amount and the cart. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    @Rule
    public final ExternalResource server = JobTestSupport.stubServer();

    @Before
    public void signIn() {
        JobTestSupport.signIn("1000303");
    }

    private static List<Product> products() {
        return app().appState.mProductService.getProducts("1000303").toBlocking().first().getData().products;
    }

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
        await(() -> shop.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ShopFragment);
        return (ShopFragment) shop.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static <T extends FragmentActivity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void job27ShopListsTheAccountsProducts() {
        assertEquals(products().size(), openShop().getAdapter().getCount());
    }

    @Test
    public void job28ProductDetailShowsThePackAndItsRates() {
        ProductDetailActivity detail = start(ProductDetailActivity.class,
                ProductDetailActivity.createIntent(app(), product("Weekday Saver")));
        ProductDetailP4Fragment fragment = (ProductDetailP4Fragment) detail.getSupportFragmentManager()
                .findFragmentById(R.id.content_container);
        assertEquals("Weekday Saver", fragment.getBinding().productName.getText().toString());
        ProductRatesFragment rates = (ProductRatesFragment) fragment.getChildFragmentManager().findFragmentByTag("product_rates");
        await(() -> rates.ratesContainer.getChildCount() > 0);
    }

    @Test
    public void job29ProductDetailOpensThePackExplainers() {
        ProductDetailActivity detail = start(ProductDetailActivity.class,
                ProductDetailActivity.createIntent(app(), product("Weekday Saver")));
        ProductDetailP4Fragment fragment = (ProductDetailP4Fragment) detail.getSupportFragmentManager()
                .findFragmentById(R.id.content_container);
        fragment.getBinding().powerpackExplainedButton.performClick();
        Intent explained = started(PowerpackExplainedActivity.class);
        fragment.getBinding().dollarsPerDayButton.performClick();
        Intent perDay = started(DollarsPerDayActivity.class);
        assertTrue(start(PowerpackExplainedActivity.class, explained).findViewById(R.id.toolbar).isShown());
        assertTrue(start(DollarsPerDayActivity.class, perDay).findViewById(R.id.toolbar).isShown());
    }

    @Test
    public void job30ChosenDollarAmountGoesIntoTheCart() {
        ShopFragment shop = openShop();
        ShopProduct everyday = new ShopProduct(product("Everyday"));
        shop.onSoldOutClick(everyday);
        await(() -> shop.requireActivity().getSupportFragmentManager()
                .findFragmentByTag(ProductDollarsDialogFragment.class.getName()) != null);
        ProductDollarsDialogFragment dialog = (ProductDollarsDialogFragment) shop.requireActivity()
                .getSupportFragmentManager().findFragmentByTag(ProductDollarsDialogFragment.class.getName());
        dialog.amountInput.setText("20");
        dialog.submitButton.performClick();
        assertTrue(app().session.getShoppingCart().containsProduct(everyday));
    }

    @Test
    public void job31CheckoutBuysTheCartsPacks() {
        ShopFragment shop = openShop();
        ShopActivity activity = (ShopActivity) shop.requireActivity();
        Product pack = product("Weekday Saver");
        int before = pack.getRemainingPacks();
        app().session.getShoppingCart().addProduct(new ShopProduct(pack));
        activity.refresh();
        ShopDrawerFragment drawer = activity.presenter.getDrawerFragment();
        await(() -> drawer.cartFragment != null && drawer.cartFragment.isResumed());
        ShoppingCartFragment cart = drawer.cartFragment;
        // pay now with the account's card, picked in the cart's payment method dialog
        cart.paymentMethodRow.performClick();
        PaymentMethodSelectionDialog[] dialog = new PaymentMethodSelectionDialog[1];
        await(() -> (dialog[0] = find(activity, PaymentMethodSelectionDialog.class)) != null && dialog[0].getBinding() != null);
        ListView methods = dialog[0].getBinding().listView;
        methods.performItemClick(methods.getAdapter().getView(0, null, methods), 0, methods.getAdapter().getItemId(0));
        dialog[0].requireView().findViewById(R.id.dialog_payment_method_save_button).performClick();
        await(() -> app().session.getShoppingCart().paymentMethod != null);
        if (cart.agreeCheckBox.getVisibility() == View.VISIBLE) {
            cart.agreeCheckBox.performClick();
        }
        assertTrue(cart.checkoutButton.isEnabled());
        cart.checkoutButton.performClick();
        await(() -> drawer.cartResultsFragment.isAdded());
        assertEquals(before - 1, (int) product("Weekday Saver").getRemainingPacks());
    }
}
