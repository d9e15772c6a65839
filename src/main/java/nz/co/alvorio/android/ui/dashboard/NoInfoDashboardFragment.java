/*
 * Dashboard fragment shown when an account lacks enough data. onAttach injects the presenter and
 * helpers, onCreate builds the offers adapter and result launcher, onViewCreated looks up the
 * views, and onActivityCreated fills the offers pager and alerts. onStart either redirects
 * accounts with reviews or picks the title, message and buy-button visibility, then subscribes to
 * the event bus until onStop. The ProductItem callbacks handle purchase, sold-out and image taps.
 * An OK result from a launched screen makes the host activity refresh.
 */
package nz.co.alvorio.android.ui.dashboard;

import offers.OffersAdapter;
import app.alerts2.AlertPresenter;
import analytics.AnalyticsTracker;
import app.ui.dashboardclicks.ButtonClickListener;
import fragments.FragmentModule;
import app.di.AppComponent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.results.CartItem;
import app.settings.PaymentMethodClickListener;
import nz.co.alvorio.android.ui.dashboard.DashboardTitles;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentActivity;

import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.model.Account;
import nz.co.alvorio.android.model.Product;
import nz.co.alvorio.android.presenter.NoInfoDashboardPresenter;
import nz.co.alvorio.android.ui.BaseFragment;
import nz.co.alvorio.android.ui.alerts.AlertView;
import nz.co.alvorio.android.ui.dialog.ProductDollarsDialogFragment;
import nz.co.alvorio.android.ui.home.HomeActivity;
import nz.co.alvorio.android.ui.shop.ProductDetailActivity;
import nz.co.alvorio.android.ui.shop.ShopProduct;
import nz.co.alvorio.android.ui.widget.MultiViewPager;
import nz.co.alvorio.android.ui.widget.ProductItem;
import nz.co.alvorio.android.util.ProductAnimations;

public class NoInfoDashboardFragment extends BaseFragment implements ProductItem.ProductItemListener {

    public NoInfoDashboardPresenter dashboardPresenter;

    /**
     * Null before onCreate and after onDestroy; onImageClick checks it before launching.
     */
    public ActivityResultLauncher<Intent> activityLauncher = null;

    public OffersAdapter offersAdapter;
    public AlertView alertView;
    public MultiViewPager viewPager;
    public CirclePageIndicator pageIndicator;
    public Button buyButton;
    public TextView titleView;
    public TextView messageView;

    /**
     * These helpers and the presenter are filled by the injector in onAttach, before any other
     * callback here uses them.
     */
    public AnalyticsTracker analytics;
    public DashboardTitles dashboardTitles;
    public Picasso picasso;
    public EventBus eventBus;
    public UserSession session;

    @Override
    public int getLayoutId() {
        return 2131558456;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The component comes from the application object; the module carries this fragment so
        // injected objects can be built around it.
        AppComponent component = ((AlvorioApplication) context.getApplicationContext()).component;
        FragmentModule module = new FragmentModule();
        module.fragment = this;
        component.createNavigationDrawerInjector(module).inject(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(dashboardTitles.titleFor(session.getSelectedProperty()));
        List<Product> products;
        // The account is read under the session's lock; a null account leaves the offers list
        // empty.
        synchronized (session) {
            Account account = session.getAccount();
            if (account != null) {
                products = account.getProducts();
            } else {
                products = null;
            }
        }
        // Clearing first stops a recreated activity from appending the same products twice.
        offersAdapter.products.clear();
        if (products != null) {
            offersAdapter.products.addAll(products);
        }
        offersAdapter.notifyDataSetChanged();
        viewPager.setAdapter(offersAdapter);
        // The indicator is attached after the pager has its adapter, since the indicator library
        // rejects a pager without one.
        pageIndicator.setViewPager(viewPager);
        AlertPresenter alertPresenter = alertView.getAlertPresenter();
        alertPresenter.showFirstAvailable(alertPresenter.getLatestAlerts(), false);
        buyButton.setOnClickListener(new ButtonClickListener(this, 1));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        offersAdapter = new OffersAdapter(this);

        // Registered in onCreate because AndroidX requires result launchers to be registered
        // before the fragment is started.
        activityLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Only a RESULT_OK return triggers a refresh; a missing activity (fragment
                        // detached) is skipped.
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            final NoInfoDashboardActivity activity = (NoInfoDashboardActivity) getActivity();
                            if (activity != null) {
                                activity.refresh();
                            }
                        }
                    }
                }
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (activityLauncher != null) {
            // Unregistering releases the callback, and nulling the field makes later image taps do
            // nothing.
            activityLauncher.unregister();
            activityLauncher = null;
        }
    }

    @Subscribe
    public void onEvent(final CartItem cartItem) {
        // Events arrive only between onStart and onStop; redrawing the offers lets cart changes
        // show on the product items.
        if (offersAdapter != null) {
            offersAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The account is read through the presenter's session, and the views are updated through
        // the presenter's fragment reference.
        NoInfoDashboardPresenter presenter = dashboardPresenter;
        Account account = presenter.session.getAccount();
        NoInfoDashboardFragment fragment = presenter.fragment;
        if (account != null && account.getAccountReviews() != null && !account.getAccountReviews().isEmpty()) {
            // accounts with pending reviews are sent to the home screen instead
            fragment.startActivity(HomeActivity.createIntentForSection(fragment.getActivity(), 2131362014).setFlags(335609856));
            // Finishing the activity keeps the redirected user from returning here with the back
            // button.
            fragment.getActivity().finish();
        } else if (account != null && account.isInE322State()) {
            fragment.titleView.setText(2131886159);
            fragment.messageView.setText(2131886157);
            fragment.buyButton.setVisibility(View.VISIBLE);
        } else {
            fragment.titleView.setText(2131886158);
            fragment.messageView.setText(2131886156);
            fragment.buyButton.setVisibility(View.GONE);
        }
        analytics.trackScreen("Insufficient data");

        // Registration pairs with the unregister in onStop, so events are only handled while the
        // fragment is started.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        eventBus.unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The views found here are used by onActivityCreated and onStart, which run after this.
        isViewCreated = true;
        alertView = view.findViewById(R.id.alerts);
        viewPager = view.findViewById(R.id.viewpager);
        pageIndicator = view.findViewById(R.id.pageIndicator);
        buyButton = view.findViewById(R.id.buyButton);
        titleView = view.findViewById(R.id.tv_title);
        messageView = view.findViewById(R.id.tv_message);
    }

    @Override
    public void onPurchaseClick(ProductItem productItem, ShopProduct product) {
        analytics.trackEvent("Add to cart from offers", "Add to cart button in offers tapped");
        final FragmentActivity activity = getActivity();
        // The flying-image animation gets a listener wrapping this fragment for when it completes.
        ProductAnimations.loadFlyingImage(picasso, product, productItem, activity, new PaymentMethodClickListener(this));
    }

    @Override
    public void onAddClick(ProductItem productItem, ShopProduct product) {
    }

    @Override
    public void onSoldOutClick(ShopProduct product) {
        ProductDollarsDialogFragment.newInstance(product, false).showFromActivity(getActivity());
    }

    @Override
    public void onImageClick(View v, ShopProduct next) {
        // Without a product or an attached activity there is nothing to open, so the tap is
        // ignored.
        if (next == null
                || next.product == null
                || getActivity() == null) {
            return;
        }

        final Intent intent = ProductDetailActivity.createIntent(getActivity(), next.product);

        FragmentActivity fragmentActivity = getActivity();

        final View icon = v;

        // The scene transition links the tapped view to the view named "product_icon" on the
        // started screen.
        final ActivityOptionsCompat intentOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(
                                fragmentActivity, icon,
                                "product_icon");

        if (activityLauncher != null) {
            activityLauncher.launch(intent, intentOptions);
        }
    }

    @Override
    public void onRefresh() {

        analytics.trackEvent("Buy from offers", "Buy button in offers tapped");

        // The host must be a NoInfoDashboardActivity for the cast to succeed.
        final NoInfoDashboardActivity activity = (NoInfoDashboardActivity) getActivity();
        activity.refresh();
    }

    @Override
    public void onDetailsClick(ShopProduct product) {
        analytics.trackEvent("Cancel from offers", "Cancel button in offers tapped");
        dashboardPresenter.session.getCart().remove(product);
    }
}
