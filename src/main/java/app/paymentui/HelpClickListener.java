/*
 * Keeps an untyped target and a type code, and onClick casts target to the class that code
 * expects, so a mismatched pair throws ClassCastException only on click.
 */
package app.paymentui;

import android.view.View;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.model.PaymentMethod;
import nz.co.alvorio.android.ui.paymentoptions.PaymentOptionsListFragment;
import nz.co.alvorio.android.ui.shop.ShopProduct;
import nz.co.alvorio.android.ui.shop.ShoppingCartFragment;
import nz.co.alvorio.android.ui.widget.ProductItem;

/**
 * type chooses the action: 0 the cart's saved card row picks the saved (pay later) method, 1 a
 * product's cover-period button, 2 the payment options list's help entry.
 */
public final class HelpClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public HelpClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0: {
                ShoppingCartFragment fragment = (ShoppingCartFragment) target;
                // Reads the pay-later method of the currently selected account; without one, the
                // click leaves both the radio group and the selection untouched.
                PaymentMethod payLater = fragment.accountHolder.getSelectedAccount().getPayLaterPaymentMethod();
                if (payLater != null) {
                    // The radio button is checked before onPaymentMethodSelected receives the
                    // method.
                    fragment.paymentMethodGroup.selectButton(R.id.paylater_payment_option);
                    fragment.onPaymentMethodSelected(payLater);
                }
                break;
            }
            case 1: {
                ProductItem item = (ProductItem) target;
                ShopProduct product = item.shopProduct;
                // Needs both a listener and a product; otherwise nothing happens.
                if (item.listener != null && product != null) {
                    item.listener.onAddClick(item, product);
                }
                break;
            }
            // Any type other than 0 or 1 lands here, and getActivity() is passed on as is, null
            // included.
            default: {
                PaymentOptionsListFragment fragment = (PaymentOptionsListFragment) target;
                fragment.getListener().openExternalHelp(fragment.getActivity());
                break;
            }
        }
    }
}
