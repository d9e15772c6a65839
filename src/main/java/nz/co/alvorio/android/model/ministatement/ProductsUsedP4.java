/*
 * Holds a usage statement's product lines, credits and rebates, and money totals, mapped by Gson
 * from JSON and passed through a Parcel. Two getters build display lists. getCreditsAndRebates
 * appends a discounts line when the discount total is non-zero, and retrieveAllProducts appends a
 * premium provider line when provider details exist. In those cases each returns a new list and
 * leaves the stored list unchanged. The Parcel constructor reads fields in the order writeToParcel
 * writes them, which differs from the declaration order.
 */
package nz.co.alvorio.android.model.ministatement;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import nz.co.alvorio.android.model.BaseModel;

import com.google.gson.annotations.SerializedName;

/**
 * Parcelling covers every field.
 */
public class ProductsUsedP4 extends BaseModel {

    /**
     * Label for the extra line that getCreditsAndRebates adds for discounts.
     */
    private static final String DISCOUNTS_APPLIED_LABEL = "Discount applied";

    @SerializedName("products")
    private List<UsedProductP4> products;
    @SerializedName("credits_and_rebates")
    private List<UsedProductP4> creditsAndRebates;

    @SerializedName("total_savings_price")
    private float totalSavingsPrice;

    @SerializedName("concession_total")
    private float concessionTotal;

    @SerializedName("feed_in_total")
    private float feedInTotal;

    @SerializedName("usage_rebate_total")
    private float usageRebateTotal;

    @SerializedName("premium_provider_details")
    private PremiumProviderDetails premiumProviderDetails;

    @SerializedName("discounts_applied_total")
    private float discountsAppliedTotal;

    @SerializedName("total_cost")
    private float totalCost;

    /**
     * The order here must match writeToParcel exactly: four floats, two typed lists, the provider
     * details, then the discount and cost floats.
     */
    public ProductsUsedP4(Parcel in) {
        this.totalSavingsPrice = in.readFloat();
        this.concessionTotal = in.readFloat();
        this.feedInTotal = in.readFloat();
        this.usageRebateTotal = in.readFloat();
        this.products = in.createTypedArrayList(UsedProductP4.CREATOR);
        this.creditsAndRebates = in.createTypedArrayList(UsedProductP4.CREATOR);
        this.premiumProviderDetails = in.readParcelable(PremiumProviderDetails.class.getClassLoader());
        this.discountsAppliedTotal = in.readFloat();
        this.totalCost = in.readFloat();
    }

    public float getConcessionTotal() {
        return concessionTotal;
    }

    public List<UsedProductP4> getCreditsAndRebates() {
        // Stores an empty list so a missing credits field never yields null.
        if (this.creditsAndRebates == null) {
            this.creditsAndRebates = new ArrayList<>();
        }
        // Adds a line carrying the negated discount total, so a total of 12.5 adds a "Discount
        // applied" line of -12.5. Working on a copy means repeated calls never add more than one
        // such line to the stored list.
        if (this.discountsAppliedTotal != 0f) {
            List<UsedProductP4> creditsAndRebatesAndDiscounts = new ArrayList<>(this.creditsAndRebates);
            UsedProductP4 discountsProduct = new UsedProductP4(DISCOUNTS_APPLIED_LABEL, -this.discountsAppliedTotal);
            creditsAndRebatesAndDiscounts.add(discountsProduct);
            return creditsAndRebatesAndDiscounts;
        }
        return this.creditsAndRebates;
    }

    public float getFeedInTotal() {
        return feedInTotal;
    }

    public float getTotalCost() {
        return totalCost;
    }

    public float getTotalSavingsPrice() {
        return totalSavingsPrice;
    }

    public float getUsageRebateTotal() {
        return usageRebateTotal;
    }

    public List<UsedProductP4> retrieveAllProducts() {
        // Copies products before adding the provider line, built from the provider's label and
        // cost, so the stored list stays unchanged. products must be non-null on this path.
        if (premiumProviderDetails != null) {
            List<UsedProductP4> productsList = new ArrayList<>(products);
            UsedProductP4 premiumProvider = new UsedProductP4(premiumProviderDetails.getLabel(), premiumProviderDetails.getCost());
            productsList.add(premiumProvider);
            return productsList;
        } else {
            return this.products;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.totalSavingsPrice);
        dest.writeFloat(this.concessionTotal);
        dest.writeFloat(this.feedInTotal);
        dest.writeFloat(this.usageRebateTotal);
        dest.writeTypedList(this.products);
        dest.writeTypedList(this.creditsAndRebates);
        dest.writeParcelable(this.premiumProviderDetails, flags);
        dest.writeFloat(this.discountsAppliedTotal);
        dest.writeFloat(this.totalCost);
    }

    public static final Parcelable.Creator<ProductsUsedP4> CREATOR = new Parcelable.Creator<ProductsUsedP4>() {
        @Override
        public ProductsUsedP4 createFromParcel(Parcel source) {
            return new ProductsUsedP4(source);
        }

        @Override
        public ProductsUsedP4[] newArray(int size) {
            return new ProductsUsedP4[size];
        }
    };
}
