/*
 * Shows the shopping cart: its line rows, totals, payment-method choice, terms agreement and
 * checkout button. Collaborators come from the application component. The cart presenter drives
 * the screen through public methods, several of which only forward to one another. A
 * payment-method choice from the radio group or dialog is written to the session cart, after which
 * the terms agreement is reset and totals and the pay button are recalculated. Totals are computed
 * only once the cart container has been laid out.
 */
package nz.co.alvorio.android.ui.shop;

import app.paymentui.ActionClickListener;
import app.paymentui.AdjustPaymentClickListener;
import app.paymentui.CartItemViewFactory;
import app.paymentui.ShoppingClickListener;
import app.paymentui.PayButtonClickListener;
import app.paymentui.HelpClickListener;
import app.paymentui.LinkClickListener;
import app.paymentui.ViewClickListener;

import app.ui.sidenav.ShopDrawerView;

import app.utils.TextLinkUtils;

import compat.ColorCompat;

import di.ShoppingCartFragmentModule;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.core.view.OneShotPreDrawListener;
import androidx.fragment.app.Fragment;

import kotlin.NoWhenBranchMatchedException;

import nz.co.alvorio.android.core.MoneyFormats;
import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.model.PaymentMethod;
import nz.co.alvorio.android.model.analytics.AnalyticsParameter;
import nz.co.alvorio.android.model.analytics.AnalyticsParameterKey;
import nz.co.alvorio.android.presenter.ShoppingCartPresenter;
import nz.co.alvorio.android.ui.BaseDialogFragment;
import nz.co.alvorio.android.ui.DividerDrawable;
import nz.co.alvorio.android.ui.RadioGroupFlexible;
import nz.co.alvorio.android.ui.widget.overrides.TextView;
import nz.co.alvorio.android.ui.widget.sidenavigation.ShopDrawerFragment;
import nz.co.alvorio.android.util.DimensionCache;
import nz.co.alvorio.android.util.ViewPaddingUtils;

import analytics.AnalyticsTracker;

/**
 * Receives payment-method picks through OnPaymentMethodSelectedListener, and dialog dismissals
 * through DismissListener, where it does nothing.
 */
public class ShoppingCartFragment extends Fragment 
		implements PaymentMethodSelectionDialog.OnPaymentMethodSelectedListener, BaseDialogFragment.DismissListener {

	public PaymentMethodSelectionDialog paymentMethodDialog;
	public AnalyticsTracker eventListener;
	public AnalyticsTracker cartCallbacks;
	public ShoppingCartPresenter cartPresenter;
	public UserSession accountHolder;
	public View paymentMethodRow;
	public BPAYPaymentMethodDetailView bpayDetailView;
	public Button checkoutButton;
	public View paymentOptionsRow;
	public View paymentRow;
	public View savedCardRow;
	public TextView paymentMethodView;
	public TextView subtotalView;
	public TextView discountView;
	public TextView totalView;
	public TextView creditView;
	public TextView balanceView;
	public TextView emptyCartView;
	public ViewGroup cartContainer;
	public ShopDrawerView cartHost;
	public View termsRow;
	public CheckBox agreeCheckBox;
	public TextView summaryTextView;
	public ShopDrawerFragment drawerFragment;
	public RadioGroupFlexible paymentMethodGroup;
	public CartItemViewFactory cartItemViewFactory;

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		// The read of AlvorioApplication.initialized has no effect on the injection that
		// follows.
		boolean initialized = AlvorioApplication.initialized;
		((AlvorioApplication) context.getApplicationContext()).component
				.plusShoppingCart(new ShoppingCartFragmentModule(this)).inject(this);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(2131558627, container, false);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		cartContainer = (ViewGroup) view.findViewById(2131362602);
		balanceView = (TextView) view.findViewById(2131362603);
		creditView = (TextView) view.findViewById(2131362595);
		totalView = (TextView) view.findViewById(2131362593);
		bpayDetailView = (BPAYPaymentMethodDetailView) view.findViewById(2131362596);
		paymentMethodView = (TextView) view.findViewById(2131362582);
		subtotalView = (TextView) view.findViewById(2131362583);
		discountView = (TextView) view.findViewById(2131362579);
		paymentMethodRow = view.findViewById(2131362584);
		paymentMethodRow.setOnClickListener(new ViewClickListener(this, 0));
		checkoutButton = (Button) view.findViewById(2131362585);
		emptyCartView = (TextView) view.findViewById(2131362580);
		paymentMethodGroup = (RadioGroupFlexible) view.findViewById(2131362880);
		// The presenter's current pay type chooses which radio option starts selected. Only
		// ordinals 0 and 1 are mapped, and any other value throws NoWhenBranchMatchedException, so
		// a new pay type needs its own case here.
		int ordinal = cartPresenter.paymentMethodTracker.payType.ordinal();
		int optionId;
		switch(ordinal) {
			case 0:
				optionId = 2131362879;
				break;
			case 1:
				optionId = 2131362878;
				break;
			default:
				throw new NoWhenBranchMatchedException();
		}
		paymentMethodGroup.listener = this;
		// The option id is stored as pendingSelectionId on the group instead of being checked
		// directly here; the group reports picks back to this fragment as its listener.
		paymentMethodGroup.pendingSelectionId = optionId;
		paymentRow = view.findViewById(2131362597);
		paymentOptionsRow = view.findViewById(2131362594);
		paymentOptionsRow.setOnClickListener(new AdjustPaymentClickListener(this, 0));
		savedCardRow = view.findViewById(2131362592);
		savedCardRow.setOnClickListener(new HelpClickListener(this, 0));
		termsRow = view.findViewById(2131362116);
		agreeCheckBox = (CheckBox) view.findViewById(2131362115);
		agreeCheckBox.setOnClickListener(new ShoppingClickListener(this, 0));
		summaryTextView = (TextView) view.findViewById(2131362117);
		String summaryUrl = getString(2131886903);
		// TextUtils.isEmpty is true for both null and "", so an empty string resource leaves the
		// text without a link.
		if(!TextUtils.isEmpty(summaryUrl)) {
			TextLinkUtils.linkifyFirstOccurrence((android.widget.TextView) view.findViewById(2131362233), summaryUrl,
					new LinkClickListener(this));
		}
		// The parent fragment must implement ShopDrawerView; otherwise the view cannot be created
		// and a ClassCastException names the parent's class.
		if(!(getParentFragment() instanceof ShopDrawerView)) {
			throw new ClassCastException(getParentFragment().getClass().getSimpleName() + " must implement " + ShopDrawerView.class.getSimpleName());
		}
		cartHost = (ShopDrawerView)getParentFragment();
		checkoutButton.setOnClickListener(new PayButtonClickListener(this));
		emptyCartView.setOnClickListener(new ActionClickListener(this, 0));
		cartItemViewFactory = new CartItemViewFactory(view.getContext(), this);
		// A cart shown for the first time gets its totals once it is laid out.
		OneShotPreDrawListener.add(cartContainer, this::refreshTotals);
	}

	@Override
	public final void onPause() {
		super.onPause();
		// The dialog is null until one has been created. A visible dialog is dismissed on pause so
		// it is not left showing over a paused screen.
		if(paymentMethodDialog != null && paymentMethodDialog.isVisible()) {
			paymentMethodDialog.dismiss();
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
		// The presenter's interactor is cleared on every stop.
		cartPresenter.interactor.clear();
	}

	@Override
	public final void onPaymentMethodSelected(PaymentMethod paymentMethod) {
		// Nothing happens when the chosen method is already the cart's method. cartEmpty stays
		// true only when the presenter reports an amount owing with an empty cart and the chosen
		// method is a pay-later type. Only in that case is the cart's method cleared to null
		// instead of set.
		boolean cartEmpty = true;
		ShoppingCartPresenter shoppingCartPresenter = cartPresenter;
		UserSession accountHolder = shoppingCartPresenter.applicationState;
		if(accountHolder.getCart().paymentMethod != paymentMethod) {
			if(!shoppingCartPresenter.isOwingWithEmptyCart() || !paymentMethod.isPayLaterType()) {
				cartEmpty = false;
			}
			PaymentMethod paymentMethod2 = cartEmpty ? null : paymentMethod;
			accountHolder.getCart().paymentMethod = paymentMethod2;
			AnalyticsParameter[] eventParams = new AnalyticsParameter[1];
			// When the method was cleared, the analytics parameter is an empty string rather than
			// the account name.
			eventParams[0] = new AnalyticsParameter(AnalyticsParameterKey.PAYMENT_METHOD, paymentMethod2 == null ? "" : paymentMethod.getAccountName());
			shoppingCartPresenter.logAnalytics.logEvent("Changed payment method from cart", eventParams);
			shoppingCartPresenter.view.hideTermsAgreement();
			// A new method hides and unchecks the terms agreement, so it must be agreed to again.
			// The recalculated total then updates the pay button.
			shoppingCartPresenter.updatePayButton(shoppingCartPresenter.updateCartTotals());
		}
	}

	@Override
	public final void onDismiss() {
	}

	/** Makes the given method the cart's selected one; the next totals update shows it. */
	public final void setPaymentMethod(PaymentMethod paymentMethod) {
		accountHolder.getShoppingCart().paymentMethod = paymentMethod;
	}

	// The names the cart presenter calls these by.
	public final void refreshTotal() {
		refreshTotals();
	}

	public final void showEmptyState() {
		showEmptyCart();
	}

	public final void hideTermsOption() {
		hideTermsAgreement();
	}

	public final void setPaymentMethodLabel(TextView textView, PaymentMethod paymentMethod) {
		showPaymentMethodName(textView, paymentMethod);
	}

	public final void addCartTotalRow(double amount, boolean separator) {
		addCreditRow(amount, separator);
	}

	public final TextView getBalanceView() {
		return balanceView;
	}

	public final void hideTermsAgreement() {
		View terms = termsRow;
		// termsRow is null before onViewCreated, so this is a no-op then. Unchecking the box means
		// a hidden agreement can never stay accepted.
		if(terms != null) {
			terms.setVisibility(View.GONE);
			agreeCheckBox.setVisibility(View.GONE);
			agreeCheckBox.setChecked(false);
		}
	}

	public final void showEmptyCart() {
		// Every payment-method control is hidden, including each radio button one by one, and only
		// the empty-cart view is shown.
		bpayDetailView.setVisibility(View.GONE);
		paymentMethodView.setVisibility(View.GONE);
		paymentMethodRow.setVisibility(View.GONE);
		paymentOptionsRow.findViewById(2131362780).setVisibility(View.GONE);
		for(RadioButton button : paymentMethodGroup.radioButtons) {
			button.setVisibility(View.GONE);
		}
		paymentMethodGroup.setVisibility(View.GONE);
		emptyCartView.setVisibility(View.VISIBLE);
	}

	public final void refreshTotals() {
		View container = cartContainer;
		// Totals are only recalculated once the cart layout exists
		if(!container.isLaidOut()) {
			return;
		}
		// updateCartTotals returns the total that updatePayButton then uses.
		double total = cartPresenter.updateCartTotals();
		cartPresenter.updatePayButton(total);
	}

	public final void showPaymentMethodName(TextView textView, PaymentMethod paymentMethod) {
		// The payment method type is used as the name of a string resource in the app's package.
		// getIdentifier returns 0 when no such name exists, and getString(0) then throws
		// Resources.NotFoundException.
		textView.setText("" + getString(getResources().getIdentifier(paymentMethod.getPaymentMethodType(),
				"string", getActivity().getPackageName())));
	}

	public final void addCreditRow(double owedAmount, boolean separator) {
		ViewGroup viewGroup = cartContainer;
		CartItemViewFactory cartRowBuilder = cartItemViewFactory;
		Context context = getContext();
		String periodName = getString(2131886416, getString(2131886263));
		// The price is the formatted amount with the letters CR appended directly, with no space.
		String price = MoneyFormats.DECIMAL_CURRENCY.format(owedAmount) + 'C' + 'R';

		View view = cartRowBuilder.buildRow(false, periodName, price, true, null, -1, 4);

		if(separator) {
			int dividerHeight = DimensionCache.getCachedDimensionPixelSize(context, 2131165476);
			view.setBackground(new DividerDrawable(ColorCompat.getColor(context, 2131099661), dividerHeight));
			// Only the bottom padding grows, by the divider height; for example, 16 px padding
			// with a 2 px divider becomes 18 px. The other sides are kept because the saved
			// padding is restored with only its bottom value changed.
			int paddingBottom = view.getPaddingBottom() + dividerHeight;
			ViewPaddingUtils.PaddingState paddingState = ViewPaddingUtils.savePadding(view);
			paddingState.bottom = paddingBottom;
			ViewPaddingUtils.restorePadding(view, paddingState);
		}
		// Each credit row is appended after whatever rows the container already holds.
		viewGroup.addView(view);
	}
}
