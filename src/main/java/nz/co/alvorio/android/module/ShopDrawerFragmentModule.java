/*
 * Wraps a ShopDrawerFragment in one public final field, set once by the constructor exactly as
 * passed.
 */
package nz.co.alvorio.android.module;

import nz.co.alvorio.android.ui.widget.sidenavigation.ShopDrawerFragment;

public final class ShopDrawerFragmentModule {

  public final ShopDrawerFragment fragment;

  public ShopDrawerFragmentModule(ShopDrawerFragment fragment) {
    this.fragment = fragment;
  }
}
