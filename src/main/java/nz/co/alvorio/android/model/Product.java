/*
 * Holds one product offer, filled either by Gson from JSON (each field bound to the key in its
 * annotation), by the full constructor, or from an Android Parcel. The Parcel constructor must
 * read back exactly what writeToParcel writes, in the same order, after the base class's own
 * fields. Most fields are final. Only gotIt, imageUrl, nextAvailableDate, remainingPacks and
 * remainingPrice can change after construction. Identity rests on the product id alone: equals and
 * hashCode both use getProductId, so two instances with different prices still count as the same
 * key in a set or map.
 */
package nz.co.alvorio.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

public class Product extends BaseProduct {

	/**
	 * Android's Parcelable machinery finds this static field by its name to rebuild Products, and
	 * it hands each Parcel to the Parcel constructor.
	 */
	public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>() {
		@Override
		public Product createFromParcel(Parcel in) {
			return new Product(in);
		}

		@Override
		public Product[] newArray(int size) {
			return new Product[size];
		}
	};

	@SerializedName(value = "start_date")
	private final Date startDate;
	@SerializedName(value = "terms")
	private final String terms;
	/**
	 * Boxed Float and Integer fields can hold null when the key is absent, which isPack and
	 * canAddOrRemoveAdditionalPacks check for; primitive fields such as soldOut or powerValue fall
	 * back to false or 0 instead.
	 */
	@SerializedName(value = "price_per_pack")
	private final Float pricePerPack;
	@SerializedName(value = "max_packs")
	private final Integer maxQuantity;
	@SerializedName(value = "max_packs_description")
	private final String maxQuantityDescription;
	@SerializedName(value = "sold_out")
	private final boolean soldOut;
	@SerializedName(value = "featured_special")
	private final boolean featuredSpecial;
	@SerializedName(value = "total_savings_value")
	private final Float totalSavingsValue;
	@SerializedName(value = "display_percentage_discount")
	private final boolean displayPercentageDiscount;
	@SerializedName(value = "reference_price")
	private Float referencePrice;
	@SerializedName(value = "reference_value")
	private Float referenceValue;
	@SerializedName(value = "max_purchase_price")
	private final Float maxPurchasePrice;

	@SerializedName(value = "image_url")
	private String imageUrl;

	@SerializedName(value = "secondary_image_url")
	private String secondaryImageUrl;

	@SerializedName(value = "tile_effect")
	private String tileEffect;

	@SerializedName(value = "got_it")
	private boolean gotIt;
	/**
	 * Null means the remaining count is unknown; canAddOrRemoveAdditionalPacks then falls back to
	 * maxQuantity.
	 */
	@SerializedName(value = "remaining_packs")
	private Integer remainingPacks;
	@SerializedName(value = "value_per_pack")
	private Float valuePerPack;
	@SerializedName(value = "percentage_discount")
	private Float percentageDiscount;
	@SerializedName(value = "days_per_pack")
	private Integer daysPerPack;
	@SerializedName(value = "remaining_price")
	private Float remainingPrice;
	@SerializedName(value = "remaining_value")
	private Float remainingValue;
	@SerializedName(value = "cost_per_day")
	private Float costPerDay;
	@SerializedName(value = "next_available_at")
	private Date nextAvailableDate;

	@SerializedName(value = "premium_product_description")
	private String premiumProductDescription;
	@SerializedName(value = "power_value")
	private float powerValue;
	@SerializedName(value = "power_value_description")
	private String powerValueDescription;
	@SerializedName(value = "premium_price")
	private Float premiumPrice;
	@SerializedName(value = "premium_price_total_description")
	private String premiumPriceTotalDescription;
	@SerializedName(value = "premium_unit_cost_incl_gst")
	private float premiumUnitCost;
	@SerializedName(value = "premium_unit_quantity")
	private float premiumUnitQuantity;
	@SerializedName(value = "premium_label")
	private String premiumLabel;
	@SerializedName(value = "value_per_pack_at_plan_rates")
	private float valuePerPackAtPlanRates;

	/**
	 * Constructor for parcel only
	 */
	public Product(Parcel in) {
		// The base class reads its fields first because writeToParcel calls super.writeToParcel
		// before writing anything of its own.
		super(in);
		// Dates travel as epoch milliseconds with -1 standing for null, mirroring writeToParcel; a
		// Date whose time is exactly -1 would also come back as null.
		long tmpStartDate = in.readLong();
		startDate = (tmpStartDate == -1 ? null : new Date(tmpStartDate));
		long tmpNextAvailableDate = in.readLong();
		nextAvailableDate = (tmpNextAvailableDate == -1 ? null : new Date(tmpNextAvailableDate));
		terms = in.readString();
		// readValue pairs with writeValue, which tags the type and can encode null, so these
		// nullable wrappers survive the round trip as null.
		pricePerPack = (Float) in.readValue(Float.class.getClassLoader());
		maxQuantity = (Integer) in.readValue(Integer.class.getClassLoader());
		maxQuantityDescription = in.readString();
		// Each boolean takes one byte, and any non-zero byte reads as true.
		soldOut = in.readByte() != 0;
		featuredSpecial = in.readByte() != 0;
		totalSavingsValue = (Float) in.readValue(Float.class.getClassLoader());
		imageUrl = in.readString();
		secondaryImageUrl = in.readString();
		tileEffect = in.readString();
		gotIt = in.readByte() != 0;
		remainingPacks = (Integer) in.readValue(Integer.class.getClassLoader());
		valuePerPack = (Float) in.readValue(Float.class.getClassLoader());
		percentageDiscount = (Float) in.readValue(Float.class.getClassLoader());
		daysPerPack = (Integer) in.readValue(Integer.class.getClassLoader());
		maxPurchasePrice = (Float) in.readValue(Integer.class.getClassLoader());
		remainingPrice = (Float) in.readValue(Float.class.getClassLoader());
		remainingValue = (Float) in.readValue(Float.class.getClassLoader());
		costPerDay = (Float) in.readValue(Float.class.getClassLoader());
		// The read order here differs from the field declaration order; what matters is that each
		// read matches the write at the same position in writeToParcel.
		displayPercentageDiscount = in.readByte() != 0;
		referencePrice = (Float) in.readValue(Float.class.getClassLoader());
		referenceValue = (Float) in.readValue(Float.class.getClassLoader());

		// Premium fields mix readFloat for primitives, which can never be null, with readValue for
		// premiumPrice, which can be.
		premiumProductDescription = in.readString();
		powerValue = in.readFloat();
		powerValueDescription = in.readString();
		premiumPrice = (Float) in.readValue(Float.class.getClassLoader());
		premiumPriceTotalDescription = in.readString();
		premiumUnitCost = in.readFloat();
		premiumUnitQuantity = in.readFloat();
		premiumLabel = in.readString();

		// This is the last value read, so it must stay the last value written; appending a new
		// field means adding it at the end of both methods.
		valuePerPackAtPlanRates = in.readFloat();
	}

	/**
	 * valuePerPackAtPlanRates is not a parameter, so objects built here keep it at 0f.
	 */
	public Product(int productId, String name, String code, Date startDate, String description, String imageUrl, String secondaryImageUrl, String tileEffect, Float pricePerPack,
				   Integer maxQuantity, boolean gotIt, boolean soldOut, boolean featuredSpecial, String terms, Date nextAvailableDate,
				   String maxQuantityDescription, Float totalSavingsValue, Integer remainingPacks, Float valuePerPack, Float percentageDiscount,
				   Integer daysPerPack, Float maxPurchasePrice, Float remainingPrice, Float remainingValue, Float costPerDay,
				   boolean displayPercentageDiscount, Float referencePrice, Float referenceValue, String premiumProductDescription,
				   float powerValue, String powerValueDescription, Float premiumPrice, String premiumPriceTotalDescription,
				   float premiumUnitCost, float premiumUnitQuantity, String premiumLabel) {
		// The id, name, code and description go to the base class; everything else is stored here
		// as given, without copying.
		super(productId, name, code, description);

		this.startDate = startDate;
		this.imageUrl = imageUrl;
		this.secondaryImageUrl = secondaryImageUrl;
		this.tileEffect = tileEffect;
		this.pricePerPack = pricePerPack;
		this.maxQuantity = maxQuantity;
		this.gotIt = gotIt;
		this.soldOut = soldOut;
		this.featuredSpecial = featuredSpecial;
		this.terms = terms;
		this.nextAvailableDate = nextAvailableDate;
		this.maxQuantityDescription = maxQuantityDescription;
		this.totalSavingsValue = totalSavingsValue;
		this.remainingPacks = remainingPacks;
		this.valuePerPack = valuePerPack;
		this.percentageDiscount = percentageDiscount;
		this.daysPerPack = daysPerPack;
		this.maxPurchasePrice = maxPurchasePrice;
		this.remainingPrice = remainingPrice;
		this.remainingValue = remainingValue;
		this.costPerDay = costPerDay;
		this.displayPercentageDiscount = displayPercentageDiscount;
		this.referencePrice = referencePrice;
		this.referenceValue = referenceValue;
		this.premiumProductDescription = premiumProductDescription;
		this.powerValue = powerValue;
		this.powerValueDescription = powerValueDescription;
		this.premiumPrice = premiumPrice;
		this.premiumPriceTotalDescription = premiumPriceTotalDescription;
		this.premiumUnitCost = premiumUnitCost;
		this.premiumUnitQuantity = premiumUnitQuantity;
		this.premiumLabel = premiumLabel;
	}

	/**
	 * Checks if the user can add or remove additional packs, based on the remaining packs if known,
	 * otherwise on the maximum quantity.
	 *
	 * @return true if additional packs can be added or dropped
	 */
	public boolean canAddOrRemoveAdditionalPacks() {
		// Example: remainingPacks 1 gives false even when maxQuantity is 5. With remainingPacks
		// null and maxQuantity 3, it gives true. With remainingPacks null and maxQuantity 0 or
		// null, it also gives true.
		if (remainingPacks != null) {
			return remainingPacks > 1;
		} else if (maxQuantity != null && maxQuantity > 0) {
			return maxQuantity > 1;
		}
		// With no known limit, changing the pack count is allowed.
		return true;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null) return false;

		if (o instanceof Product) {
			Product other = (Product) o;
			// This double negation is plain id equality, so an object of any Product subclass with
			// the same id is equal.
			return !(getProductId() != other.getProductId());
		}

		return false;
	}

	public Float getCostPerDay() {
		return costPerDay;
	}

	public Integer getDaysPerPack() {
		return daysPerPack;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public Float getMaxPurchasePrice() {
		return maxPurchasePrice;
	}

	public Integer getMaxQuantity() {
		return maxQuantity;
	}

	public String getMaxQuantityDescription() {
		return maxQuantityDescription;
	}

	public Date getNextAvailableDate() {
		return nextAvailableDate;
	}

	public Float getPercentageDiscount() {
		return percentageDiscount;
	}

	public float getPowerValue() {
		return powerValue;
	}

	public String getPowerValueDescription() {
		return powerValueDescription;
	}

	public String getPremiumLabel() {
		return premiumLabel;
	}

	public Float getPremiumPrice() {
		return premiumPrice;
	}

	public String getPremiumPriceTotalDescription() {
		return premiumPriceTotalDescription;
	}

	public String getPremiumProductDescription() {
		return premiumProductDescription;
	}

	/**
	 * Example: premiumUnitQuantity 10, premiumUnitCost 2 and referencePrice 50 give 10 / (50 - 20)
	 * ≈ 0.333. referencePrice is unboxed here, so it must be non-null. When the denominator is 0,
	 * float division yields Infinity, or NaN when the quantity is also 0, instead of throwing.
	 */
	public float getPremiumRatio() {
		return premiumUnitQuantity / (referencePrice - premiumUnitQuantity * premiumUnitCost);
	}

	public float getPremiumUnitCost() {
		return premiumUnitCost;
	}

	public float getPremiumUnitQuantity() {
		return premiumUnitQuantity;
	}

	public Float getPricePerPack() {
		return pricePerPack;
	}

	/**
	 * Folds nominated into everyday and passes every other type through unchanged; it calls equals
	 * on getType(), so the type must already be set.
	 */
	public ProductType getProductType() {
		if (getType().equals(ProductType.nominated)) {
			return ProductType.everyday;
		} else {
			return getType();
		}
	}

	public Float getReferencePrice() {
		return referencePrice;
	}

	public Float getReferenceValue() {
		return referenceValue;
	}

	public Integer getRemainingPacks() {
		return remainingPacks;
	}

	public Float getRemainingPrice() {
		return remainingPrice;
	}

	public Float getRemainingValue() {
		return remainingValue;
	}

	public String getSecondaryImageUrl() {
		return secondaryImageUrl;
	}

	public Date getStartDate() {
		return startDate;
	}

	public String getTerms() {
		return terms;
	}

	public Float getTotalSavingsValue() {
		return totalSavingsValue;
	}

	public Float getValuePerPack() {
		return valuePerPack;
	}

	public float getValuePerPackAtPlanRates() {
		return valuePerPackAtPlanRates;
	}

	/**
	 * True only when tileEffect is exactly "animation", compared case-sensitively, and
	 * secondaryImageUrl is a non-empty string.
	 */
	public boolean hasGifImage() {
		return tileEffect != null && tileEffect.equals("animation") && secondaryImageUrl != null && !secondaryImageUrl.isEmpty();
	}

	@Override
	public int hashCode() {
		return getProductId();
	}

	public boolean isDisplayPercentageDiscount() {
		return displayPercentageDiscount;
	}

	public boolean isFeaturedSpecial() {
		return featuredSpecial;
	}

	public boolean isFuturePack() {
		if (getType() == null) {
			new Throwable();
		}
		// Putting the constant first means a null type yields false rather than throwing.
		return ProductType.powerpack.equals(getType());
	}

	public boolean isGotIt() {
		return gotIt;
	}

	public boolean isPack() {
		// A null, zero or negative price per pack means the product is not a pack.
		return pricePerPack != null && pricePerPack > 0f;
	}

	public boolean isPremiumPack() {
		// Both premiumPrice and the description must be present; the primitive premium unit fields
		// cannot be null and are not checked.
		return premiumPrice != null && premiumProductDescription != null;
	}

	public boolean isSoldOut() {
		return soldOut;
	}

	/**
	 * Each Product-returning setter returns this so calls can be chained.
	 */
	public Product setGotIt(boolean gotIt) {
		this.gotIt = gotIt;
		return this;
	}

	public Product setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
		return this;
	}

	public Product setNextAvailableDate(Date nextAvailableDate) {
		this.nextAvailableDate = nextAvailableDate;
		return this;
	}

	public Product setRemainingPacks(Integer remainingPacks) {
		this.remainingPacks = remainingPacks;
		return this;
	}

	/**
	 * Unlike the other setters, this one returns nothing and takes a primitive, so it cannot reset
	 * remainingPrice to null.
	 */
	public void setRemainingPrice(float remainingPrice) {
		this.remainingPrice = remainingPrice;
	}

	@Override
	public String toString() {
		// Returns only the name from the base class.
		return getName();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each write below has a matching read at the same position in Product(Parcel); a field
		// added to one method must be added to the other at the same place.
		super.writeToParcel(dest, flags);
		// Null dates are written as -1, which the Parcel constructor turns back into null.
		dest.writeLong(startDate != null ? startDate.getTime() : -1L);
		dest.writeLong(nextAvailableDate != null ? nextAvailableDate.getTime() : -1L);
		dest.writeString(terms);
		dest.writeValue(pricePerPack);
		dest.writeValue(maxQuantity);
		dest.writeString(maxQuantityDescription);
		dest.writeByte((byte) (soldOut ? 1 : 0));
		dest.writeByte((byte) (featuredSpecial ? 1 : 0));
		dest.writeValue(totalSavingsValue);
		dest.writeString(imageUrl);
		dest.writeString(secondaryImageUrl);
		dest.writeString(tileEffect);
		dest.writeByte((byte) (gotIt ? 1 : 0));
		dest.writeValue(remainingPacks);
		dest.writeValue(valuePerPack);
		dest.writeValue(percentageDiscount);
		dest.writeValue(daysPerPack);
		dest.writeValue(maxPurchasePrice);
		dest.writeValue(remainingPrice);
		dest.writeValue(remainingValue);
		dest.writeValue(costPerDay);
		dest.writeByte((byte) (displayPercentageDiscount ? 1 : 0));
		dest.writeValue(referencePrice);
		dest.writeValue(referenceValue);

		dest.writeString(premiumProductDescription);
		dest.writeFloat(powerValue);
		dest.writeString(powerValueDescription);
		dest.writeValue(premiumPrice);
		dest.writeString(premiumPriceTotalDescription);
		dest.writeFloat(premiumUnitCost);
		dest.writeFloat(premiumUnitQuantity);
		dest.writeString(premiumLabel);

		dest.writeFloat(valuePerPackAtPlanRates);
	}
}
