/*
 * Shows one meter's used products. The constructor inflates the card layout into this view and
 * finds the title and list container. bindProducts sets the meter number as the title, clears the
 * list, and adds one row per product with its name and formatted price. It then hides the final
 * row's separator.
 */
package nz.co.alvorio.android.ui.dashboard.ministatements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import annotation.callbacks.ProductContainerView;

import java.util.List;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.MoneyFormats;
import nz.co.alvorio.android.model.ministatement.UsedProductP4;
import nz.co.alvorio.android.ui.widget.overrides.FrameLayout;
import nz.co.alvorio.android.ui.widget.overrides.TextView;

public class MiniStatementProductContainer extends FrameLayout implements ProductContainerView {

    public final TextView titleView;
    public final ViewGroup productsContainer;
    public View dividerView = null;

    public MiniStatementProductContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(2131558632, this);
        titleView = findViewById(R.id.title_meterNumber);
        productsContainer = findViewById(R.id.products);
    }

    @Override
    public void setTitle(final String title) {
        titleView.setText(title);
    }

    public void bindProducts(String meterNumber, List<UsedProductP4> usedProducts) {
        setTitle(meterNumber);
        // Clearing first makes rebinding replace the rows instead of appending to them.
        productsContainer.removeAllViews();
        for (UsedProductP4 usedProduct : usedProducts) {
            final String productName = usedProduct.getName();
            final float price = usedProduct.getPrice();
            // Inflating against this view without attaching resolves the row's layout params; the
            // row is then added to productsContainer.
            final View view = LayoutInflater.from(getContext()).inflate(2131558766, this, false);
            final TextView productNameView = view.findViewById(R.id.name);
            productNameView.setText(productName);
            final TextView productPriceView = view.findViewById(R.id.price);
            productPriceView.setText(MoneyFormats.DECIMAL_CURRENCY.format(price));
            // Overwritten on each pass, so after the loop it refers to the last row's separator.
            dividerView = view.findViewById(R.id.separator);
            productsContainer.addView(view);
        }
        // the last item shows no separator
        if (dividerView != null) {
            dividerView.setVisibility(GONE);
        }
    }
}
