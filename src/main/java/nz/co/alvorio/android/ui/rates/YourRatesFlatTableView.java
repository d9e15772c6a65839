/*
 * Flat-rate variant of the rates layout that inflates a title, a discount line and a product logo
 * ahead of the base layout's content. The constructor injects the image loader, reads a title and
 * a discount format from styled attributes, and marks the layout as flat. bindRates lets the base
 * class bind the prices first and then fills the discount line. With a product, it bolds the
 * product name and discount figure and loads the product's image; without one, only the campaign
 * slug is formatted in.
 */
package nz.co.alvorio.android.ui.rates;

import res.DrawableLoader;

import rates.RatesLayout;

import styles.Styleables;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.MoneyFormats;
import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.model.Product;
import nz.co.alvorio.android.model.Rates;

public class YourRatesFlatTableView extends RatesLayout {

    public final TextView discountView;

    public final ImageView imageView;

    public final TextView titleView;

    public final String discountFormat;

    /**
     * Set by the component injection at the start of the constructor and used by bindRates to load
     * the logo.
     */
    public Picasso picasso;

    public YourRatesFlatTableView(
            final Context context,
            final AttributeSet attrs) {
        super(context, attrs);
        ((AlvorioApplication) context.getApplicationContext()).component.injectYourRatesFlatTableView(this);

        String title = null;
        String discountFormat = null;

        final Resources.Theme theme = context.getTheme();
        final TypedArray ta = theme.obtainStyledAttributes(attrs, Styleables.rateTableFlat, 0, 0);
        try {
            // Index 1 of the styleable holds the title and index 0 the discount format; each read
            // gives null when that attribute is not set.
            title = ta.getString(1);
            discountFormat = ta.getString(0);
        }
        finally {
            // A TypedArray must be recycled after use; the finally block does this even if a read
            // throws.
            ta.recycle();
        }

        this.discountFormat = discountFormat;
        final View container = LayoutInflater.from(context).inflate(R.layout.merge_rate_table_flat, null);
        // Inserted at index 0 so the inflated block comes before any children the base layout
        // already holds.
        addView(container, 0);

        titleView = findViewById(R.id.rate_table_title);
        titleView.setText(title);

        discountView = findViewById(R.id.discount);

        imageView = findViewById(R.id.product_logo);

        setIsFlatRates(true);
    }

    @Override
    public final void bindRates(
            final String[] dailyPrices,
            final Rates[] estimatedDailyPricesExGst,
            final Product productRate,
            final String campaignSlug) {
        final ImageView imageView = this.imageView;
        final TextView discountView = this.discountView;
        super.bindRates(dailyPrices, estimatedDailyPricesExGst, productRate, campaignSlug);

        final String discountFormat = this.discountFormat;

        if (productRate == null) {
            // Without a product, the name and discount arguments are empty and only the campaign slug is filled in.
            discountView.setText(String.format(discountFormat, "", "", campaignSlug));
        }
        else {
            final SpannableStringBuilder messageBuilder = new SpannableStringBuilder();
            // The format receives the product name, the discount formatted with DECIMAL_CENTS, and
            // the campaign slug, in that order.
            final Object[] args = {
                    productRate.getName(),
                    MoneyFormats.DECIMAL_CENTS.format(productRate.getPercentageDiscount()),
                    campaignSlug };
            String startMessage = String.format(discountFormat, args);

            messageBuilder.append(startMessage);
            // Bolds the first occurrence of the name, so the format must contain it verbatim;
            // otherwise indexOf returns -1 and setSpan rejects the range.
            int index = messageBuilder.toString().indexOf(productRate.getName());
            int end = index + productRate.getName().length();
            messageBuilder.setSpan(new StyleSpan(Typeface.BOLD), index, end, 0);
            index = messageBuilder.toString().indexOf(MoneyFormats.DECIMAL_CENTS.format(productRate.getPercentageDiscount()));
            // The extra 1 makes the bold span also cover the one character that follows the
            // discount figure in the message.
            end = index + MoneyFormats.DECIMAL_CENTS.format(productRate.getPercentageDiscount()).length() + 1;
            messageBuilder.setSpan(new StyleSpan(Typeface.BOLD), index, end, 0);
            discountView.setText(messageBuilder);
            final String imageUrl = productRate.getImageUrl();
            // Loads the logo asynchronously; on failure the callback swaps in the missing-image
            // drawable, and success needs no further step.
            picasso.load(imageUrl).into(imageView, new com.squareup.picasso.Callback() {
                @Override
                public void onError(Exception e) {
                    imageView.setImageDrawable(DrawableLoader.getDrawable(
                            R.drawable.missing_image,
                            getContext().getTheme(), getResources()));
                }

                @Override
                public void onSuccess() {}
            });
            // The logo is made visible as soon as loading starts, not when it finishes.
            imageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void hideDiscount() {
        // Hides only the discount text; the logo keeps whatever visibility it had.
        discountView.setVisibility(View.GONE);
    }

    @Override
    public void setTitle(final int resId) {
        titleView.setText(resId);
    }

    @Override
    public void setTitle(final String title) {
        titleView.setText(title);
    }
}
