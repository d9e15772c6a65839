/*
 * Holds the fragment, product, cart and session for the product detail page, and owns a
 * ProductDetailInteractor. loadProduct fetches the current account's period list, turns it into
 * the cart's amount due on the current period, and hands the result to a ProductDetailSubscriber
 * built around this presenter.
 */
package nz.co.alvorio.android.presenter;

import app.crypto.BillingUnitFormatter;
import nz.co.alvorio.android.core.ShoppingCart;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.interactor.AccountReviewsInteractor3;
import nz.co.alvorio.android.interactor.ProductDetailSubscriber;
import nz.co.alvorio.android.model.Account;
import nz.co.alvorio.android.model.BillingPeriod;
import nz.co.alvorio.android.model.Product;
import rx.Subscription;
import rx.subscriptions.BooleanSubscription;
import nz.co.alvorio.android.ui.shop.ProductDetailP4Fragment;

/**
 * Presenter for {@link ProductDetailP4Fragment}
 */
public final class ProductDetailPresenter {

  public final ProductDetailP4Fragment fragment;
  public final BillingUnitFormatter interactor;
  public final AccountReviewsInteractor3 productInteractor;
  public final Product product;
  public final UserSession session;
  public final ShoppingCart cart;

  public ProductDetailPresenter(ProductDetailP4Fragment fragment, BillingUnitFormatter interactor, Product product, ShoppingCart cart, UserSession session, AccountReviewsInteractor3 productInteractor) {
    this.fragment = fragment;
    this.interactor = interactor;
    this.product = product;
    this.cart = cart;
    this.session = session;
    this.productInteractor = productInteractor;
  }

  /**
   * Returns the BillingUnitFormatter that was stored under the name interactor.
   */
  public BillingUnitFormatter getBillingUnitProvider() {
    return interactor;
  }

  /**
   * One interactor per presenter, created along with it, so its subscription is tied to this
   * presenter.
   */
  public final ProductDetailInteractor productDetailInteractor = new ProductDetailInteractor();

  /**
   * Loads what the purchase button needs: what is due on the current period with the cart counted,
   * as the shop list computes it (null with no current period). onStop ends the subscription.
   */
  public static final class ProductDetailInteractor {
    /**
     * It starts as a BooleanSubscription so it can be unsubscribed even before loadProduct has
     * ever run.
     */
    public Subscription subscription = new BooleanSubscription();

    public void loadProduct(ProductDetailPresenter presenter) {
      // The session needs a current account, because its account number is read at once to build
      // the request.
      final Account account = presenter.session.currentAccount();
      final ShoppingCart cart = presenter.cart;
      // Each call replaces the stored subscription with the one for the new load.
      subscription = presenter.productInteractor.accountReviewsRepository.getPeriodList(account.getAccountNumber())
          .map(periods -> {
            BillingPeriod period = periods.currentPeriod();
            // Casting to Object keeps the conditional expression's type Object, so the null branch
            // is emitted as a plain null whatever getAmountDue returns.
            return period == null ? null : (Object) cart.getAmountDue(account, period.getUtilityDollarBalance());
          })
          .subscribe(new ProductDetailSubscriber(presenter));
    }
  }
}
