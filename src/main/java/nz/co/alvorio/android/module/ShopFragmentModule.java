/*
 * Stores the given ShopFragment unchanged in a single public final field.
 */
package nz.co.alvorio.android.module;

import nz.co.alvorio.android.ui.shop.ShopFragment;

public final class ShopFragmentModule {

  public final ShopFragment fragment;

  public ShopFragmentModule(ShopFragment fragment) {
    this.fragment = fragment;
  }
}
