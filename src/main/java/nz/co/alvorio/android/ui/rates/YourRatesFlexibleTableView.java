/*
 * Flexible-rate variant of the rates layout that inflates a title and three price text views and
 * marks the layout as not flat. bindRates lets the base class bind first, then makes this view
 * visible and shows the first three entries of the daily prices array.
 */
package nz.co.alvorio.android.ui.rates;

import rates.RatesLayout;

import styles.Styleables;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.model.Product;
import nz.co.alvorio.android.model.Rates;

public class YourRatesFlexibleTableView extends RatesLayout {

    public final TextView titleView;

    public final TextView firstView;

    public final TextView secondView;

    public final TextView thirdView;

    public YourRatesFlexibleTableView(
            final Context context,
            final AttributeSet attrs) {
        super(context, attrs);

        final String title;
        final Resources.Theme theme = context.getTheme();
        final TypedArray ta = theme.obtainStyledAttributes(attrs, Styleables.rateTableFlexible, 0, 0);
        try {
            // Index 0 of the styleable holds the title, which is null when the attribute is not
            // set.
            title = ta.getString(0);
        }
        finally {
            ta.recycle();
        }
        final View container = LayoutInflater.from(context).inflate(R.layout.merge_rate_table_flexible, null);
        addView(container, 0);

        titleView = findViewById(R.id.rate_table_title);
        titleView.setText(title);

        firstView = findViewById(R.id.first);
        secondView = findViewById(R.id.second);
        thirdView = findViewById(R.id.third);

        setIsFlatRates(false);
    }

    @Override
    public final void bindRates(
            final String[] dailyPrices,
            final Rates[] estimatedDailyPricesExGst,
            final Product productRate,
            final String campaignSlug) {
        super.bindRates(dailyPrices, estimatedDailyPricesExGst, productRate, campaignSlug);

        setVisibility(View.VISIBLE);
        // dailyPrices needs at least three entries: fewer throws ArrayIndexOutOfBoundsException,
        // and any extra entries are not shown.
        firstView.setText(dailyPrices[0]);
        secondView.setText(dailyPrices[1]);
        thirdView.setText(dailyPrices[2]);
    }

    @Override
    public final void hideDiscount() {}

    @Override
    public void setTitle(final int resId) {
        titleView.setText(resId);
    }

    @Override
    public void setTitle(final String title) {
        titleView.setText(title);
    }
}
