/*
 * Shows the stats of whichever billing period the parent BalanceFragment selects, and turns
 * offer-item taps into cart and navigation actions. It takes the session and event bus from its
 * parent in onAttach, so it only works as a child of BalanceFragment. Its presenter is registered
 * on the bus from onStart to onStop. This matches the parent's deferred first selection. Cart
 * actions all go through the session's shared ShoppingCart.
 */
package nz.co.alvorio.android.ui.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.crypto.BillingUnitFormatter;
import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.ShoppingCart;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.model.Account;
import nz.co.alvorio.android.presenter.BalanceStatsPresenter;
import nz.co.alvorio.android.ui.BaseFragment;
import nz.co.alvorio.android.ui.dialog.ProductDollarsDialogFragment;
import nz.co.alvorio.android.ui.home.HomeActivity;
import nz.co.alvorio.android.ui.shop.ProductDetailActivity;
import nz.co.alvorio.android.ui.shop.ShopProduct;
import nz.co.alvorio.android.ui.widget.ProductItem;
import nz.co.alvorio.android.ui.widget.overrides.TextView;
import offers.OffersAdapter;

/**
 * Stats of the billing period in view on the balance screen: totals and daily averages, or, for
 * an open period of a shopper account, the offers that can still cover it. It lives inside a
 * BalanceFragment and is fed by BalanceStatsPresenter through the event bus.
 */
public class BalanceStatsP4Fragment extends BaseFragment implements ProductItem.ProductItemListener {

    public BalanceStatsPresenter presenter;
    public UserSession session;
    public OffersAdapter offersAdapter;

    public View container;
    public View separator;
    public View errorView;
    public View noOffersView;
    public View progressView;
    public TextView titleText;
    public TextView dollarsText;
    public TextView amountText;
    public TextView detailText;
    public TextView priceText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_balance_stats;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent must be a BalanceFragment that has already been injected; otherwise the cast
        // or the field reads fail.
        BalanceFragment parent = (BalanceFragment) getParentFragment();
        session = parent.session;
        // A new presenter is made on every attach, holding the parent's bus.
        presenter = new BalanceStatsPresenter(this, parent.bus, session, new BillingUnitFormatter());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        container = view.findViewById(R.id.stats_container);
        separator = view.findViewById(R.id.stats_separator);
        titleText = view.findViewById(R.id.stats_title);
        dollarsText = view.findViewById(R.id.stats_dollars);
        amountText = view.findViewById(R.id.stats_amount);
        detailText = view.findViewById(R.id.stats_detail);
        priceText = view.findViewById(R.id.stats_price);
        noOffersView = view.findViewById(R.id.offers_title);
        errorView = view.findViewById(R.id.offers_pager);
        progressView = view.findViewById(R.id.no_offers);
        // The adapter reports taps back through this fragment's ProductItemListener methods.
        offersAdapter = new OffersAdapter(this);
        ((ViewPager) errorView).setAdapter(offersAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop, so the presenter receives events only while this fragment is
        // started.
        presenter.bus.register(presenter);
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.bus.unregister(presenter);
    }

    @Override
    public void onImageClick(View v, ShopProduct product) {
        // Taps with no product, or after the fragment has left its activity, are ignored.
        if (product != null && getActivity() != null) {
            startActivity(ProductDetailActivity.createIntent(getActivity(), product.product));
        }
    }

    @Override
    public void onPurchaseClick(ProductItem productItem, ShopProduct product) {
        // Adds the product as it is, without sizing it to the balance as onAddClick does.
        session.getShoppingCart().addProduct(product);
    }

    /**
     * Adds the product sized to cover what the current period still owes.
     */
    @Override
    public void onAddClick(ProductItem productItem, ShopProduct product) {
        ShoppingCart cart = session.getShoppingCart();
        Account account = session.getSelectedAccount();
        // Requires loaded reviews with a current period. The cart turns the account and that
        // period's utility dollar balance into an amount owing, and calculateCost turns that into
        // the product's selected value. For example, if the cart reports 40 owing, calculateCost
        // gets 40, and its result is stored on the product before the product is added.
        float owing = cart.getAmountOwing(account, session.getAccountReviews().currentPeriod().getUtilityDollarBalance());
        product.setSelectedValue(ShoppingCart.calculateCost(owing, account, product));
        cart.addProduct(product);
    }

    @Override
    public void onSoldOutClick(ShopProduct product) {
        ProductDollarsDialogFragment.newInstance(product, false).showFromActivity(getActivity());
    }

    /**
     * Opens the cart.
     */
    @Override
    public void onRefresh() {
        ((HomeActivity) requireActivity()).refresh();
    }

    @Override
    public void onDetailsClick(ShopProduct product) {
        // Removes the product from the shared cart.
        session.getShoppingCart().removeProduct(product);
    }
}
