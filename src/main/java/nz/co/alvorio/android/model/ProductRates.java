/*
 * Gson-mapped pair of arrays, holding rate type names and chargeable rates, which the getters
 * return as the same array references the constructor received.
 */
package nz.co.alvorio.android.model;

import com.google.gson.annotations.SerializedName;

public class ProductRates {
    @SerializedName(value = "rate_types")
    private final String[] rateTypes;

    @SerializedName(value = "chargeable_rates")
    private final ChargeableRate[] chargeableRates;

    public ProductRates(String[] rateTypes, ChargeableRate[] chargeableRates) {
        this.rateTypes = rateTypes;
        this.chargeableRates = chargeableRates;
    }

    public ChargeableRate[] getChargeableRates() {
        return chargeableRates;
    }

    public String[] getRateTypes() {
        return rateTypes;
    }
}
