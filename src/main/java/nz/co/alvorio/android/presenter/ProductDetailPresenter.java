package nz.co.alvorio.android.presenter;

import app.crypto.BillingUnitFormatter;
import nz.co.alvorio.android.core.ShoppingCart;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.interactor.AccountReviewsInteractor3;
import nz.co.alvorio.android.model.Product;
import nz.co.alvorio.android.ui.shop.ProductDetailP4Fragment;

/**
 * Presenter for {@link ProductDetailP4Fragment}
 */
public final class ProductDetailPresenter {

  /**
   * Presenter for the product detail screen. It only holds the collaborators it is built with.
   */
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
}
