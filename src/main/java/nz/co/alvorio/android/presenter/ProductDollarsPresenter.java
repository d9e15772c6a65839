/*
 * Holds the product dollars dialog, the shop product, the shopping cart and a cart-session
 * interactor, all fixed at construction. It defines no methods; view and product point to the very
 * same objects as dialog and shopProduct.
 */
package nz.co.alvorio.android.presenter;

import nz.co.alvorio.android.core.ShoppingCart;
import nz.co.alvorio.android.interactor.CartSessionInteractor;
import nz.co.alvorio.android.ui.dialog.ProductDollarsDialogFragment;
import nz.co.alvorio.android.ui.shop.ShopProduct;

/**
 * Presenter for {@link nz.co.alvorio.android.ui.dialog.ProductDollarsDialogFragment}
 */
public final class ProductDollarsPresenter {

  public final CartSessionInteractor interactor;
  public final ProductDollarsDialogFragment dialog;
  public final ShopProduct shopProduct;
  public final ShoppingCart cart;
  /** The dialog and product again, under the names the dialog reads them by. */
  public final ProductDollarsDialogFragment view;
  public final ShopProduct product;

  public ProductDollarsPresenter(ProductDollarsDialogFragment dialog, ShopProduct shopProduct, ShoppingCart cart, CartSessionInteractor interactor) {
    this.dialog = dialog;
    this.shopProduct = shopProduct;
    this.cart = cart;
    this.interactor = interactor;
    this.view = dialog;
    this.product = shopProduct;


  }
}
