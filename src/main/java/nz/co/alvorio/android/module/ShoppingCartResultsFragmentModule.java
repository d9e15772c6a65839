/*
 * Keeps the ShoppingCartResultsFragment handed to its constructor in one public final field, with
 * no null check.
 */
package nz.co.alvorio.android.module;

import nz.co.alvorio.android.ui.shop.ShoppingCartResultsFragment;

public final class ShoppingCartResultsFragmentModule {

  public final ShoppingCartResultsFragment fragment;

  public ShoppingCartResultsFragmentModule(ShoppingCartResultsFragment fragment) {
    this.fragment = fragment;
  }
}
