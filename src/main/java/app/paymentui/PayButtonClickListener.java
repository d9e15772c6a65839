/*
 * Handles a tap on the cart's pay button: it logs the tap and checks that the selected radio
 * button matches the payment type in the cart presenter's tracker. It then notifies the cart host
 * and starts a purchase through the drawer presenter. The purchase step needs a drawer fragment,
 * no purchase already in progress and a selected account. When it runs, it shows a loading dialog
 * and, for accounts whose experience is "shopper", posts a PaymentRequest on the event bus.
 */
package app.paymentui;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.results.PaymentRequest;
import app.support.MessageFormatter;
import kotlin.NoWhenBranchMatchedException;

import nz.co.alvorio.android.core.ShoppingCart;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.model.Account;
import nz.co.alvorio.android.presenter.ShopDrawerPresenter;
import nz.co.alvorio.android.presenter.ShoppingCartPresenter;
import nz.co.alvorio.android.ui.loading.LoadingDialog;
import nz.co.alvorio.android.ui.shop.ShoppingCartFragment;
import nz.co.alvorio.android.ui.widget.sidenavigation.ShopDrawerFragment;

public final class PayButtonClickListener implements View.OnClickListener {
    public final ShoppingCartFragment cartFragment;

    public PayButtonClickListener(ShoppingCartFragment shoppingCartFragment) {
        this.cartFragment = shoppingCartFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ShoppingCartFragment shoppingCartFragment = this.cartFragment;
        shoppingCartFragment.cartCallbacks.trackEventWithDetail("Pay button", "Pay button tapped");
        ShoppingCartPresenter shoppingCartPresenter = shoppingCartFragment.cartPresenter;
        int id = shoppingCartFragment.paymentMethodGroup.getCurrentSelectedRadioButton().getId();
        // Radio button expected for the payment method the tracker holds
        int ordinal = shoppingCartPresenter.paymentMethodTracker.payType.ordinal();
        int i2;
        // The pay type has two handled ordinals: 0 maps to one radio id and 1 to the other. Any
        // further ordinal throws.
        if (ordinal != 0) {
            if (ordinal != 1) {
                throw new NoWhenBranchMatchedException();
            }
            i2 = 2131362878;
        } else {
            i2 = 2131362879;
        }
        // A mismatch is only reported to analytics. It does not stop the tap from going on to the
        // host and the drawer.
        if (id != i2) {
            shoppingCartPresenter.analytics.trackEventWithDetail("Radio Buttons not in sync with the PaymentMethodTracker! (2nd generation)", MessageFormatter.format("radioButtonIdFromUI: ", id, i2, " - radioButtonIdFromPaymentMethodTracker: "));
        }
        shoppingCartFragment.cartHost.onPayTapped();
        ShopDrawerFragment shopDrawerFragment = shoppingCartFragment.drawerFragment;
        if (shopDrawerFragment != null) {
            // The cart's checkingOut flag is read here and carried into the request as its last
            // argument.
            boolean z = shoppingCartFragment.accountHolder.getShoppingCart().checkingOut;
            ShopDrawerPresenter shopDrawerPresenter = shopDrawerFragment.presenter;
            UserSession session = shopDrawerPresenter.session;
            Account selectedAccount = session.getSelectedAccount();
            // The flag is set before the request is posted, so further taps post nothing while it
            // stays true.
            if (!shopDrawerPresenter.purchaseInProgress && selectedAccount != null) {
                shopDrawerPresenter.purchaseInProgress = true;
                Fragment fragment = shopDrawerPresenter.fragment;
                LoadingDialog.showIfAbsent(fragment.getActivity(), false, fragment.getString(2131886963), 1);
                ShoppingCart shoppingCart = session.getShoppingCart();
                String experience = selectedAccount.getExperience();
                // The experience must be non-null here, since equals is called on it.
                if (experience.equals("shopper")) {
                    PaymentRequest paymentRequest = new PaymentRequest(selectedAccount.getAccountNumber(), shoppingCart.getProducts(), shoppingCart.paymentMethod, shopDrawerPresenter.paymentMethodTracker.payType, z);
                    shopDrawerPresenter.eventBus.post(paymentRequest);
                }
            }
        }
    }
}
