/*
 * Reads the fragment's callbacks at tap time rather than at construction, so a host attached or
 * detached later is taken into account. A tap while there is no host does nothing.
 */
package shoplist;

import android.view.View;

import nz.co.alvorio.android.ui.shop.ShopFragment;

/**
 * A tap on the shop's cart panel asks the host to open the cart.
 */
public final class CartPanelClickListener implements View.OnClickListener {
    public final ShopFragment fragment;

    public CartPanelClickListener(ShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ShopFragment.Callbacks callbacks = fragment.callbacks;
        if (callbacks != null) {
            callbacks.onBuyRequested();
        }
    }
}
