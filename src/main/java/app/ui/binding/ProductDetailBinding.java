/*
 * Gathers the product detail screen's views from its scroll view root: image and name; per-pack
 * price, value, discount and daily cost; premium details and limits; the purchase button,
 * description, terms and footer; and three info buttons. bind wraps the constructor. Some fields
 * and the getter are second names for views already held, so callers written against either name
 * reach the same widget.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import nz.co.alvorio.android.R;

/**
 * The views of the product detail screen (fragment_product_detail_p4).
 */
public final class ProductDetailBinding {
    public final NestedScrollView root;
    public final NestedScrollView productScrollContainer;
    public final ImageView productImage;
    public final TextView productName;
    public final TextView packDescriptionText;
    public final TextView pricePerPackText;
    public final TextView valuePerPackText;
    public final TextView percentageDiscountText;
    public final TextView costPerDayText;
    public final TextView powerValueText;
    public final TextView premiumPriceText;
    public final TextView premiumDescriptionText;
    public final TextView daysPerPackText;
    public final TextView maxQuantityText;
    public final Button purchaseButton;
    /** The purchase button, under the name the amount check uses. */
    public final Button button;
    public final TextView descriptionText;
    public final TextView termsText;
    public final LinearLayout footerView;
    public final Button powerpackExplainedButton;
    public final Button dollarsPerDayButton;
    public final Button ratesButton;

    /**
     * The root must be a NestedScrollView or the cast throws ClassCastException; every other field
     * is found once under it, and an id the layout lacks leaves its field null.
     */
    public ProductDetailBinding(View root) {
        this.root = (NestedScrollView) root;
        // productScrollContainer is not a child: it is the root scroll view under a second name.
        productScrollContainer = this.root;
        productImage = root.findViewById(R.id.product_image);
        productName = root.findViewById(R.id.product_name);
        packDescriptionText = root.findViewById(R.id.pack_description_text);
        pricePerPackText = root.findViewById(R.id.price_per_pack_text);
        valuePerPackText = root.findViewById(R.id.value_per_pack_text);
        percentageDiscountText = root.findViewById(R.id.percentage_discount_text);
        costPerDayText = root.findViewById(R.id.cost_per_day_text);
        powerValueText = root.findViewById(R.id.power_value_text);
        premiumPriceText = root.findViewById(R.id.premium_price_text);
        premiumDescriptionText = root.findViewById(R.id.premium_description_text);
        daysPerPackText = root.findViewById(R.id.days_per_pack_text);
        maxQuantityText = root.findViewById(R.id.max_quantity_text);
        purchaseButton = root.findViewById(R.id.purchase_button);
        // purchaseButton and button are one Button, so enabling or disabling it through either
        // name affects both.
        button = purchaseButton;
        descriptionText = root.findViewById(R.id.description_text);
        termsText = root.findViewById(R.id.terms_text);
        footerView = root.findViewById(R.id.footer_view);
        // These three ids are written in camel case, unlike the rest, so they must match the
        // layout exactly if it is renamed.
        powerpackExplainedButton = root.findViewById(R.id.powerpackExplainedButton);
        dollarsPerDayButton = root.findViewById(R.id.dollarsPerDayButton);
        ratesButton = root.findViewById(R.id.ratesButton);
    }

    /**
     * Only wraps an existing view; nothing is inflated here.
     */
    public static ProductDetailBinding bind(View view) {
        return new ProductDetailBinding(view);
    }

    /** The product image, as the image loader names it. */
    public ImageView getDetailImage() {
        return productImage;
    }
}
