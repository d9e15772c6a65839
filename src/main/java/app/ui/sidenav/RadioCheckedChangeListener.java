/*
 * Turns the cart drawer's pay-or-shop radio choice into the shared cart's checking-out flag, then
 * redraws the cart.
 */
package app.ui.sidenav;

import android.widget.RadioGroup;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.ShoppingCart;
import nz.co.alvorio.android.ui.widget.sidenavigation.ShopDrawerFragment;

/**
 * The cart drawer's choice for an account that owes money: pay the balance (checking out) or
 * shop for products; the cart is redrawn for the choice.
 */
public final class RadioCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final ShopDrawerFragment fragment;

    public RadioCheckedChangeListener(ShopDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        ShoppingCart cart = fragment.session.getShoppingCart();
        // Only the pay button sets checking out; any other id, including -1 when the group is
        // cleared, means shopping.
        cart.setCheckingOut(checkedId == R.id.payOptionsRadioButton);
        // The flag is set before the redraw, so refreshCart sees the new mode.
        fragment.refreshCart(cart, false);
    }
}
