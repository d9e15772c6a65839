package app.paymentui;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import nz.co.alvorio.android.core.MoneyFormats;
import nz.co.alvorio.android.model.BaseProduct;
import nz.co.alvorio.android.ui.shop.ShopProduct;
import nz.co.alvorio.android.ui.shop.ShoppingCartFragment;
import nz.co.alvorio.android.ui.widget.overrides.TextView;

/**
 * Builds cart rows. With a null fragment (attached is false), rows get no remove icon or
 * product-dollars icon.
 */
public final class CartItemViewFactory {
    public final boolean attached;
    public final ShoppingCartFragment fragment;
    public final LayoutInflater inflater;
    public final Resources resources;

    public CartItemViewFactory(Context context, ShoppingCartFragment shoppingCartFragment) {
        this.fragment = shoppingCartFragment;
        this.resources = context.getResources();
        this.inflater = LayoutInflater.from(context);
        this.attached = shoppingCartFragment != null;
    }

    /**
     * The parameters are: alternateBackground, use the alternate background; label, optional first
     * label (skipped when null); value, the second text; noProductDollars, suppress the
     * product-dollars icon; textStyle, which text style (-1 or any other value);
     * removeIconVisibility, initial visibility of the remove icon.
     */
    public final View buildRow(boolean alternateBackground, String label, String value, boolean noProductDollars, ShopProduct shopProduct, int textStyle, int removeIconVisibility) {
        View inflate = this.inflater.inflate(2131558488, null, false);
        if (alternateBackground) {
            inflate.setBackgroundResource(2131231309);
        }
        ImageView imageView = (ImageView) inflate.findViewById(2131362902);
        // removeIconVisibility is overridden to VISIBLE below whenever the factory is attached and a
        // product is given.
        imageView.setVisibility(removeIconVisibility);
        if (label != null) {
            TextView textView = (TextView) inflate.findViewById(2131363095);
            textView.setText(label);
            if (textStyle != -1) {
                textView.setTextAppearance(textView.getContext(), 2131951993);
                textView.setTextColorResource(2131099717);
            } else {
                textView.setTextAppearance(textView.getContext(), 2131951971);
                textView.setTextColorResource(2131099857);
            }
            // The dimension is already in pixels, so it is applied unscaled.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getResources().getDimension(2131165286));
        }
        boolean attached = this.attached;
        if (!noProductDollars && attached && shopProduct != null && shopProduct.hasProductDollars()) {
            ImageView imageView2 = (ImageView) inflate.findViewById(2131362262);
            imageView2.setVisibility(View.VISIBLE);
            imageView2.setOnClickListener(new ProductDollarsClickListener(this, shopProduct));
        }
        TextView textView2 = (TextView) inflate.findViewById(2131363094);
        textView2.setText(value);
        if (textStyle != -1) {
            textView2.setTextAppearance(textView2.getContext(), 2131951993);
            textView2.setTextColorResource(2131099717);
        } else {
            textView2.setTextAppearance(textView2.getContext(), 2131951971);
            textView2.setTextColorResource(2131099857);
        }
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView2.getResources().getDimension(2131165286));
        // When attached, the remove icon shows for any product, whatever removeIconVisibility asked.
        if (attached && shopProduct != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new ProductRemoveClickListener(this, imageView, shopProduct));
            return inflate;
        }
        return inflate;
    }

    public final Context getContext() {
        return this.inflater.getContext();
    }

    /** A product's cart row; one whose packs can be adjusted shares the alternate background with its adjuster. */
    public final View createCartItemView(ShopProduct shopProduct, boolean packAdjustable) {
        return createProductRow(shopProduct, packAdjustable, View.VISIBLE);
    }

    public final PackAdjustItem createPackAdjustItem(Context context) {
        PackAdjustItem item = new PackAdjustItem(context, this.fragment);
        item.setBackgroundResource(2131231309);
        return item;
    }

    public final View createProductRow(ShopProduct shopProduct, boolean alternateBackground, int removeIconVisibility) {
        String str;
        BaseProduct baseProduct = shopProduct.product;
        // Only packs above 1 use the formatted string. For example, quantity 3 formats the name
        // together with 3, while quantity 1 or 0 shows the bare name.
        if (shopProduct.packQuantity > 1) {
            str = this.resources.getString(2131887070, baseProduct.getName(), shopProduct.packQuantity);
        } else {
            str = baseProduct.getName();
        }
        // Product rows always use style -1 and allow the product-dollars icon. Here the last argument
        // is only the remove icon's initial visibility.
        return buildRow(alternateBackground, str, MoneyFormats.DECIMAL_CURRENCY.format(shopProduct.getTotalPrice()), false, shopProduct, -1, removeIconVisibility);
    }
}
