/*
 * Hosts a ShopFragment in R.id.container and a drawer run by ShopDrawerController, which receives
 * this activity's create, start, stop, menu and drawer callbacks. Every onStart shows a loading
 * dialog and runs the interactor with this activity as its callback. showProducts then swaps in a
 * fresh fragment built from the results. onStop unsubscribes the interactor, so no result arrives
 * while stopped. Buying from the list opens the cart through the controller, and a cart menu item
 * closes the end drawer.
 */
package nz.co.alvorio.android.ui.shop;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.ArrayList;
import java.util.List;

import androidx.work.impl.utils.k_2;
import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.interactor.GetCustomerAndAccountReviewsAndProductsInteractor;
import nz.co.alvorio.android.model.Product;
import nz.co.alvorio.android.ui.BaseActivity;
import nz.co.alvorio.android.ui.loading.LoadingDialog;
import nz.co.alvorio.android.ui.widget.sidenavigation.NavigationDrawerFragment;
import ui.navigation.ShopDrawerController;

/**
 * The shop: the selected account's products in ShopFragment, with the cart in the right-hand
 * drawer. Products are loaded fresh on every start; the session's copy shows when loading fails.
 */
public class ShopActivity extends BaseActivity implements ShopFragment.Callbacks, DrawerLayout.DrawerListener,
        NavigationDrawerFragment.OnMenuItemSelectedListener {

    public ShopDrawerController presenter;
    public GetCustomerAndAccountReviewsAndProductsInteractor interactor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((AlvorioApplication) getApplicationContext()).component
                .createSideNavigationInjector(new k_2(this)).inject(this);
        // presenter and interactor are injected just above, before super.onCreate, and stay set
        // for every later call here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The saved state is passed through to the controller; it is null on a fresh start.
        presenter.onCreate(savedInstanceState);
        ((DrawerLayout) findViewById(R.id.drawer_layout)).addDrawerListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
        // Runs on every start, including a return from ProductDetailActivity, so the list is
        // rebuilt each time.
        loadData();
    }

    /**
     * Loads the products again; the cart calls it after a purchase, once the session's data is cleared.
     */
    @Override
    public void loadData() {
        // The loading dialog is shown before the interactor starts.
        LoadingDialog.show(this, false);
        interactor.execute(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
        // Stops the running load so a result cannot reach the activity between stop and the next
        // start.
        interactor.unsubscribe();
    }

    /**
     * Shows the products in a new shop list; null shows an empty shop.
     */
    public void showProducts(List<Product> products) {
        // A fragment transaction committed after state is saved throws IllegalStateException, and
        // a finishing activity has no use for one. The results are then dropped, and the next
        // onStart loads them again.
        if (isFinishing() || getSupportFragmentManager().isStateSaved()) {
            return;
        }
        Bundle arguments = new Bundle();
        // putParcelableArrayList needs an ArrayList, so the list is copied; null becomes an empty
        // list rather than a missing extra.
        arguments.putParcelableArrayList("extra_products",
                products != null ? new ArrayList<>(products) : new ArrayList<Product>());
        // The demo flag is read on every build, so each new fragment follows the current app
        // state.
        arguments.putBoolean("extra_demo", appState.isDemo());
        ShopFragment fragment = new ShopFragment();
        fragment.setArguments(arguments);
        // replace drops any earlier ShopFragment, so repeated loads never stack lists.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * Opens the cart.
     */
    public void refresh() {
        presenter.openCart();
    }

    @Override
    public void onProductSelected(View v, ShopProduct product) {
        // Only the wrapped Product is passed on; the chosen quantity and value stay behind.
        startActivity(ProductDetailActivity.createIntent(this, product.product));
    }

    @Override
    public void onBuyRequested() {
        // Buying opens the cart instead of buying directly.
        refresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return presenter.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // The shopper's menu items act as on home: Refresh loads the products again from the server (the caches emptied
        // first, as after a purchase), the cart item toggles the cart.
        if (item.getItemId() == R.id.menu_refresh) {
            dataProvider.refresh();
            loadData();
            return true;
        }
        if (item.getItemId() == R.id.action_left_drawer) {
            presenter.toggleDrawer();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
        presenter.onDrawerSlide(drawerView, slideOffset);
    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        presenter.onDrawerOpened(drawerView);
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        presenter.onDrawerClosed(drawerView);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    /**
     * The cart's done button after a purchase: closes the cart.
     */
    @Override
    public void onMenuItemSelected(int itemId) {
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.END);
    }
}
