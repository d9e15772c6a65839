/*
 * Reacts on the event bus to the outcome of a shop purchase and to cart changes. Connection
 * failures and failed transactions dismiss the loading dialog, clear purchaseInProgress, and show
 * a message or report the error. A pending transaction is handed to PostPurchaseRunnable after 2
 * seconds. Any other status counts as success: it clears purchaseInProgress, shows the
 * confirmation, resets the cart and reloads account data. Cart events keep the drawer's cart and
 * pay/shop radio choice in step.
 */
package nz.co.alvorio.android.presenter;

import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import analytics.AnalyticsTracker;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.results.CartItem;
import app.results.ConnectionFailure;
import app.results.TransactionResult2;
import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.DataProvider;
import nz.co.alvorio.android.core.PaymentMethodTracker;
import nz.co.alvorio.android.core.ShoppingCart;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.model.PaymentMethod;
import nz.co.alvorio.android.services.exception.AbstractServiceError;
import nz.co.alvorio.android.services.exception.AlvorioErrorCode;
import nz.co.alvorio.android.services.exception.AlvorioKnownError;
import nz.co.alvorio.android.ui.BaseActivity;
import nz.co.alvorio.android.ui.loading.LoadingDialog;
import nz.co.alvorio.android.ui.widget.sidenavigation.ShopDrawerFragment;

/**
 * Presenter for {@link ShopDrawerFragment}
 */
public final class ShopDrawerPresenter {

  public final UserSession session;
  public final ShopDrawerFragment fragment;
  public final EventBus eventBus;
  public final AnalyticsTracker analytics;
  public final PaymentMethodTracker paymentMethodTracker;
  /** The drawer and the bus again, under the names the drawer reads them by. */
  public final ShopDrawerFragment view;
  public final EventBus bus;

  /**
   * Set to false on every failure and success path here. A pending result and cart events leave it
   * unchanged.
   */
  public boolean purchaseInProgress;

  public ShopDrawerPresenter(ShopDrawerFragment fragment,
                             EventBus eventBus,
                             UserSession session,
                             PaymentMethodTracker paymentMethodTracker,
                             AnalyticsTracker analytics) {
    this.fragment = fragment;
    this.eventBus = eventBus;
    this.session = session;
    this.paymentMethodTracker = paymentMethodTracker;
    this.analytics = analytics;
    this.view = fragment;
    this.bus = eventBus;
  }

  @Subscribe
  public void onEvent(ConnectionFailure event) {
    final AbstractServiceError error = AbstractServiceError.fromThrowable(event.error);

    final FragmentActivity activity = fragment.getActivity();
    LoadingDialog.dismissIfShowing(activity);
    this.purchaseInProgress = false;

    // Known errors other than ENGAGEMENT_LEVEL_NOT_SUPPORTED are tracked and may show a message.
    // That code and any unknown error go to the activity's reportError, which needs the activity
    // to be a BaseActivity.
    if (error instanceof AlvorioKnownError && ((AlvorioKnownError) error).getErrorCode() != AlvorioErrorCode.ERROR_ENGAGEMENT_LEVEL_NOT_SUPPORTED) {
      analytics.trackEventWithAction("Failed purchase", "Purchase failed");

      final String message;
      // Only these error codes (by ordinal) show a message; all others are ignored
      switch (((AlvorioKnownError) error).getErrorCode().ordinal()) {
        case 6:
          message = ((AlvorioKnownError) error).getDescriptionOrMessage();
          fragment.showMessage(fragment.getString(2131886499), message, true);
          session.resetCart();
          break;
        case 10:
        case 16:
        case 17:
        case 18:
          message = ((AlvorioKnownError) error).getDescriptionOrMessage();
          fragment.showMessage(fragment.getString(2131886498), message, true);
          break;
      }
    } else {
      ((BaseActivity) activity).reportError(error);
    }
  }

  @Subscribe
  public void onEvent(final TransactionResult2 event) {
    // The status is matched as an exact string. Switching on a null String throws, so a status
    // must always be present.
    final String status = event.response.getData().getTransactionStatus();
    switch (status) {
      case "failed":

        final FragmentActivity activity = fragment.getActivity();
        LoadingDialog.dismissIfShowing(activity);
        this.purchaseInProgress = false;

        analytics.trackEvent("Failed purchase");

        fragment.showMessage(fragment.getString(2131886498),
                fragment.getString(2131886472, fragment.getString(2131886263)),
                true);
        break;

      case "pending":
        // new Handler() binds to the calling thread's Looper. The early return keeps the loading
        // dialog and purchaseInProgress as they are while the pending transaction is followed up.
        new Handler().postDelayed(new PostPurchaseRunnable(this, event), 2000);
        return;
      default:
        // Every status other than failed and pending is handled as a success, and the pay type
        // decides the tracked label.
        analytics.trackEvent("Successful purchase with " + (event.state.payType == PaymentMethodTracker.PayType.PAY_NOW ? "Pay Now" : "Pay Later"));

        final UserSession session = this.session;
        final ShoppingCart cart = session.getShoppingCart();
        fragment.tracker.trackScreen("Cart confirmation");
        // The cart is marked paused before it is redrawn for the confirmation.
        cart.paused = true;

        if (fragment.cartFragment != null) {
          final PaymentMethod preferredPaymentMethod = fragment.session.getSelectedAccount().getPreferredPaymentMethod();
          if (preferredPaymentMethod != null) {
            fragment.cartFragment.setPaymentMethod(preferredPaymentMethod);
          }
        }

        // refreshCart is given the cart as it stands before session.resetCart runs.
        fragment.refreshCart(cart, false);
        session.resetCart();

        final BaseActivity baseActivity = (BaseActivity) fragment.getActivity();
        final DataProvider.DataType[] types = {DataProvider.DataType.CUSTOMER_DATA, DataProvider.DataType.PERIOD_DATA,
                DataProvider.DataType.PRODUCT_DATA, DataProvider.DataType.UNDELIVERED_ALERT_DATA};
        // Customer, period, product and undelivered alert data are marked for refresh before
        // loadData reloads the activity.
        baseActivity.dataProvider.refresh(types);
        baseActivity.loadData();
        this.purchaseInProgress = false;
        break;
    }
  }

  @Subscribe
  public void onEvent(CartItem event) {
    final ShoppingCart cart = event.cart;
    fragment.refreshCart(cart, false);

    final boolean checkingOut = cart.checkingOut;
    // A cart that is checking out selects the pay options button; otherwise the shop products
    // button is selected.
    fragment.radioGroup.check(checkingOut ? R.id.payOptionsRadioButton : R.id.shopProductsRadioButton);
  }
}
