package nz.co.alvorio.android.model;

import json.JsonName;

/**
 * Rate data for a product. The type list and the chargeable rates are kept as the two JSON arrays
 * received.
 */
public class ProductRates {
    @JsonName(value = "rate_types")
    private final String[] rateTypes;

    @JsonName(value = "chargeable_rates")
    private final ChargeableRate[] chargeableRates;

    /**
     * The arrays are stored as given and returned by the getters without copying.
     */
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
