/*
 * Bundles a user session with a shopping cart so both can be passed around as one object, with
 * both references fixed at construction.
 */
package nz.co.alvorio.android.interactor;

import nz.co.alvorio.android.core.ShoppingCart;
import nz.co.alvorio.android.core.UserSession;

public final class CartSessionInteractor {
  public final UserSession session;
  public final ShoppingCart shoppingCart;

  public CartSessionInteractor(UserSession session, ShoppingCart shoppingCart) {
    this.session = session;
    this.shoppingCart = shoppingCart;
  }
}
