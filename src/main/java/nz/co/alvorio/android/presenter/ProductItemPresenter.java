/*
 * Pairs a product item widget with the user session. Both are fixed at construction and nothing
 * else is defined.
 */
package nz.co.alvorio.android.presenter;

import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.ui.widget.ProductItem;

/**
 * Presenter for {@link ProductItem}
 */
public final class ProductItemPresenter {

  public final ProductItem item;
  public final UserSession session;

  public ProductItemPresenter(ProductItem item, UserSession session) {
    this.item = item;
    this.session = session;
  }
}
