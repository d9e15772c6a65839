/*
 * Hosts NoInfoDashboardFragment with a toolbar and a drawer layout, and hands menu, drawer and
 * lifecycle callbacks to an injected ShopDrawerController. Injection comes first in onCreate
 * because the presenter is used later in that method. The activity listens to its own DrawerLayout
 * and forwards slide, open and close events to the presenter. Its refresh item restarts
 * HomeActivity after clearing that activity's required data.
 */
package nz.co.alvorio.android.ui.dashboard;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.internal.g_2;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.ui.BaseActivity;
import nz.co.alvorio.android.ui.home.HomeActivity;
import nz.co.alvorio.android.ui.widget.sidenavigation.NavigationDrawerFragment;
import ui.navigation.ShopDrawerController;

/**
 * Home for an account without usage data yet: NoInfoDashboardFragment with its offers, and the
 * cart in the right-hand drawer.
 */
public class NoInfoDashboardActivity extends BaseActivity implements DrawerLayout.DrawerListener,
        NavigationDrawerFragment.OnMenuItemSelectedListener {

    public ShopDrawerController presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        g_2 module = new g_2();
        module.e = this;
        ((AlvorioApplication) getApplicationContext()).component.createActivityInjector(module).inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        presenter.onCreate(savedInstanceState);
        ((DrawerLayout) findViewById(R.id.drawer_layout)).addDrawerListener(this);
        // On recreation the fragment manager restores the fragment, so it is added only on a first
        // create.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new NoInfoDashboardFragment()).commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
        // The drawer's fragment has its view only once the activity has started.
        if (appState.getSelectedAccount() != null) {
            presenter.onLoadedChanged(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
    }

    /**
     * Opens the cart.
     */
    public void refresh() {
        presenter.openCart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return presenter.onCreateOptionsMenu(menu);
    }

    /**
     * The menu's items act as on home: Refresh reloads home's data (home opens this dashboard
     * again while the account has no history), and the cart item toggles the cart.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_refresh) {
            // Clears home's required data, then starts home and finishes this activity, so this
            // screen does not stay beneath home.
            dataProvider.clearData(HomeActivity.REQUIRED_DATA_TYPES);
            startActivity(HomeActivity.createIntent(this));
            finish();
        } else if (item.getItemId() == R.id.action_left_drawer) {
            presenter.toggleDrawer();
        } else {
            return super.onOptionsItemSelected(item);
        }
        // Handled items return true, so the base class does not act on them as well.
        return true;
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
