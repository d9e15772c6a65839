/*
 * Shows two stacked lines built in code, price then value, and fills them from a shop product's
 * pricing according to whether it is sold as a pack.
 */
package com.alvorio.android.app.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import nz.co.alvorio.android.core.MoneyFormats;
import nz.co.alvorio.android.model.Product;
import nz.co.alvorio.android.ui.shop.ShopProduct;

/**
 * A product's price and what it is worth: a pack's price and value, or the reference price and
 * value of a product bought by amount.
 */
public class ProductItemValueP4 extends LinearLayout {
    public final TextView priceText;
    public final TextView valueText;

    public ProductItemValueP4(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        priceText = new TextView(context);
        valueText = new TextView(context);
        addView(priceText);
        // Because they are added in the constructor, these two come before any children the layout
        // declares inside this view.
        addView(valueText);
    }

    public void setProduct(ShopProduct shopProduct) {
        Product product = shopProduct.product;
        if (product.isPack()) {
            priceText.setText(MoneyFormats.DECIMAL_CURRENCY.format(product.getPricePerPack()));
            Float value = product.getValuePerPack();
            // A pack with no value per pack shows an empty value line rather than a formatted
            // zero.
            valueText.setText(value != null ? MoneyFormats.DECIMAL_CURRENCY.format(value) : "");
        } else {
            priceText.setText(MoneyFormats.DECIMAL_CURRENCY.format(product.getReferencePrice()));
            valueText.setText(MoneyFormats.DECIMAL_CURRENCY.format(product.getReferenceValue()));
        }
    }
}
