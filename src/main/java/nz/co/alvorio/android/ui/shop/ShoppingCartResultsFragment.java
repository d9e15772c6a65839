/*
 * Shows the outcome after a cart is paid. The host activity must handle menu-item selection, and
 * the parent fragment must be a ShopDrawerView. On activity creation the presenter's fragment
 * reference is used to show a message, list one row per cart product, and then show either a
 * cleared-debt message with an analytics event or a balance row. Checkout controls are hidden when
 * the session is loaded. The presenter's interactor is attached in onViewCreated and detached in
 * onDestroyView, so it is only connected while the view exists.
 */
package nz.co.alvorio.android.ui.shop;

import app.paymentui.CartItemViewFactory;

import app.ui.sidenav.ShopDrawerView;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import nz.co.alvorio.android.core.MoneyFormats;
import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.module.ShoppingCartResultsFragmentModule;
import nz.co.alvorio.android.presenter.ShoppingCartResultsPresenter;
import nz.co.alvorio.android.ui.widget.savingsandcredit.SavingsAndCreditText;
import nz.co.alvorio.android.ui.widget.sidenavigation.NavigationDrawerFragment;

import analytics.AnalyticsTracker;

public class ShoppingCartResultsFragment extends Fragment implements View.OnClickListener {

	public ViewGroup itemsContainer;
	public SavingsAndCreditText savingsText;
	public AnalyticsTracker analytics;
	public ShopDrawerView cartHost;
	public NavigationDrawerFragment.OnMenuItemSelectedListener drawerListener;
	public ShoppingCartResultsPresenter resultsPresenter;
	public View checkoutContainer;

	@Override
	public final void onAttach(Context context) {
		// The host must handle menu-item selection; the check and the injection both run before
		// super.onAttach.
		if(!(context instanceof NavigationDrawerFragment.OnMenuItemSelectedListener)) {
			throw new ClassCastException(context.getClass().getSimpleName() + " must implement " + NavigationDrawerFragment.OnMenuItemSelectedListener.class.getSimpleName());
		}
		drawerListener = (NavigationDrawerFragment.OnMenuItemSelectedListener)context;
		boolean initialized = AlvorioApplication.initialized;
		((AlvorioApplication) context.getApplicationContext()).component
				.plusShoppingCartResults(new ShoppingCartResultsFragmentModule(this)).inject(this);
		super.onAttach(context);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The parent check runs in onCreateView, so cartHost is set before onActivityCreated uses
		// it.
		if(!(getParentFragment() instanceof ShopDrawerView)) {
			throw new ClassCastException(getParentFragment().getClass().getSimpleName() + " must implement " + ShopDrawerView.class.getSimpleName());
		}
		cartHost = (ShopDrawerView)getParentFragment();
		View cartContainer = inflater.inflate(2131558628, container, false);
		itemsContainer = (ViewGroup)cartContainer.findViewById(2131362602);
		// onClick forwards this view's id to the drawer listener as a menu-item selection.
		cartContainer.findViewById(2131362587).setOnClickListener(this);
		return cartContainer;
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// This detach pairs with the attach in onViewCreated.
		resultsPresenter.interactor.detach();
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ShoppingCartResultsPresenter shoppingCartResultsPresenter = resultsPresenter;
		shoppingCartResultsPresenter.interactor.attach(shoppingCartResultsPresenter);
		savingsText = (SavingsAndCreditText) view.findViewById(2131362601);
		checkoutContainer = view.findViewById(2131361850);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ShoppingCartResultsPresenter shoppingCartResultsPresenter = resultsPresenter;
		CartItemViewFactory cartItemFactory = new CartItemViewFactory(getContext(), null);
		// All view access below goes through presenter.fragment, which must be this fragment with
		// its views and cartHost already bound.
		ShoppingCartResultsFragment frag = shoppingCartResultsPresenter.fragment;
		frag.cartHost.showMessage(frag.getString(2131886979), null, false);
		UserSession userSession = shoppingCartResultsPresenter.session;
		double totalCost = 0.0;
		for(ShopProduct shopProduct : userSession.getCart().getProducts()) {
			frag.itemsContainer.addView(cartItemFactory.createProductRow(shopProduct, false, 8));
			// Each product's total cost is widened to double and summed. An empty cart leaves the
			// sum at 0.0.
			totalCost += (double) shopProduct.getTotalCost();
		}
		// Only an exact 0.0 takes the cleared-debt path. For example, products costing 30 and -30
		// sum to 0.0, and so does an empty cart; any other sum adds a balance row showing the
		// total.
		if(totalCost == 0.0) {
			frag.cartHost.showMessage(frag.getString(2131886306), null, false);
			frag.analytics.trackEvent("Cleared debt", "Cleared debt");
		} else {
			View balanceLayout = cartItemFactory.buildRow(false, frag.getString(2131887158), MoneyFormats.DECIMAL_CURRENCY.format(totalCost), true, null, 2131099717, 8);
			frag.itemsContainer.addView(balanceLayout);
		}
		// The checkout container is hidden when the session's loaded flag is true, and shown
		// otherwise.
		if(userSession.loaded) {
			frag.checkoutContainer.setVisibility(View.GONE);
		} else {
			frag.checkoutContainer.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onClick(View view) {
		// The clicked view's id is passed on unchanged, so its id must be one the drawer listener
		// handles.
		drawerListener.onMenuItemSelected(view.getId());
	}
}
