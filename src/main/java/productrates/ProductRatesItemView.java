/*
 * Nothing here creates or finds the child views: titleText, ratesLayout and descriptionText are
 * public and must be assigned before the setters run.
 */
package productrates;

import android.content.Context;
import android.widget.LinearLayout;

import nz.co.alvorio.android.model.ChargeableRate;
import nz.co.alvorio.android.model.ConsumerProductRates;
import nz.co.alvorio.android.model.Property;
import nz.co.alvorio.android.model.Rate;
import nz.co.alvorio.android.ui.widget.overrides.TextView;

/**
 * One property's rates for a product: its name, a line per charge and month, and what the charges
 * are counted in.
 */
public class ProductRatesItemView extends LinearLayout {

    public TextView titleText;
    public LinearLayout ratesLayout;
    public TextView descriptionText;

    public ProductRatesItemView(Context context) {
        super(context);
    }

    public void setConsumerProductRates(ConsumerProductRates rates) {
        Property property = rates.getProperty();
        // Without a property, the title falls back to the consumer id as text.
        titleText.setText(property != null ? property.getName() : String.valueOf(rates.getConsumerId()));
        // Clearing first lets the view be rebound without doubling the lines.
        ratesLayout.removeAllViews();
        for (ChargeableRate charge : rates.getProductRates().getChargeableRates()) {
            for (Rate rate : charge.getRates()) {
                android.widget.TextView line = new android.widget.TextView(getContext());
                float[] inclusive = rate.getInclusive();
                // Only the first inclusive value is shown; an empty array leaves the price blank.
                String price = inclusive.length > 0 ? String.valueOf(inclusive[0]) : "";
                // For example, description Daily, month 3, first price 1.5 and units day give
                // "Daily (3): 1.5 day".
                line.setText(charge.getDescription() + " (" + rate.getMonth() + "): " + price + " " + charge.getUnits());
                ratesLayout.addView(line);
            }
        }
    }

    /** The unit the account's usage is counted in, e.g. kWh. */
    public void setRatesAcronym(String acronym) {
        descriptionText.setText(acronym);
    }
}
