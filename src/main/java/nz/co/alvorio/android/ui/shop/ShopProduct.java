/*
 * Wraps a Product with the buyer's choice so it can travel between screens in a Parcel. The price
 * depends on the product's kind. Packs cost the pack price times packQuantity; other products cost
 * the dollar value set through setSelectedValue or setAmount. Identity belongs to the product
 * alone, so equals and hashCode ignore the choice fields. The getters below the pricing just pass
 * through to the product.
 */
package nz.co.alvorio.android.ui.shop;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import nz.co.alvorio.android.model.Product;

/**
 * A product as it sits in the shop and the cart: the product itself plus the pack quantity or
 * dollar value the customer chose. Two shop products are equal when their products are, so a new
 * wrapper finds the one already in the cart.
 */
public final class ShopProduct implements Parcelable {

    /**
     * Rebuilds through the Parcel constructor, which must read fields in the order that
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator<ShopProduct> CREATOR = new Parcelable.Creator<ShopProduct>() {
        @Override
        public ShopProduct createFromParcel(Parcel in) {
            return new ShopProduct(in);
        }

        @Override
        public ShopProduct[] newArray(int size) {
            return new ShopProduct[size];
        }
    };

    public final Product product;
    /**
     * Starts at one, so a pack product costs one pack until the quantity is changed.
     */
    public int packQuantity = 1;
    public int quantitySelected;
    /**
     * Dollar value chosen for a product sold by amount rather than in packs.
     */
    public float selectedValue;

    public ShopProduct(Product product) {
        this.product = product;
    }

    public ShopProduct(Parcel in) {
        // Reads in the same order that writeToParcel writes: product, pack quantity, selected
        // quantity, selected value. Reordering either side would misread every field after the
        // change.
        product = in.readParcelable(Product.class.getClassLoader());
        packQuantity = in.readInt();
        quantitySelected = in.readInt();
        selectedValue = in.readFloat();
    }

    /**
     * Products not sold in packs are bought by a chosen dollar amount.
     */
    public boolean canSelectUnits() {
        return !product.isPack();
    }

    public boolean hasProductDollars() {
        return canSelectUnits();
    }

    public boolean canPurchase() {
        return !product.isSoldOut() && !product.isGotIt();
    }

    public void setSelectedValue(float value) {
        selectedValue = value;
    }

    public void setAmount(float amount) {
        setSelectedValue(amount);
    }

    public float getNetValue() {
        return selectedValue;
    }

    /**
     * What the customer pays: the pack price times the quantity, or the chosen amount.
     */
    public float getTotalPrice() {
        // For example, a pack at 12.5 per pack with packQuantity 3 costs 37.5, while a non-pack
        // product with selectedValue 20 costs 20 whatever packQuantity holds.
        if (canSelectUnits()) {
            return selectedValue;
        }
        return product.getPricePerPack() * packQuantity;
    }

    public float getTotalCost() {
        return getTotalPrice();
    }

    public String getName() {
        return product.getName();
    }

    public String getImageUrl() {
        return product.getImageUrl();
    }

    public String getSecondaryImageUrl() {
        return product.getSecondaryImageUrl();
    }

    public boolean hasGifImage() {
        return product.hasGifImage();
    }

    public boolean isGotIt() {
        return product.isGotIt();
    }

    public boolean isSoldOut() {
        return product.isSoldOut();
    }

    public Date getNextAvailableDate() {
        return product.getNextAvailableDate();
    }

    public Float getPercentageDiscount() {
        return product.getPercentageDiscount();
    }

    public boolean isDisplayPercentageDiscount() {
        return product.isDisplayPercentageDiscount();
    }

    @Override
    public boolean equals(Object o) {
        // Quantities and chosen values play no part, so wrappers with different choices still
        // match.
        return o instanceof ShopProduct && product.equals(((ShopProduct) o).product);
    }

    @Override
    public int hashCode() {
        // Kept in step with equals, so equal wrappers give equal hash codes.
        return product.hashCode();
    }

    @Override
    public int describeContents() {
        // Nothing inside is a file descriptor, so there are no content flags to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(product, flags);
        dest.writeInt(packQuantity);
        dest.writeInt(quantitySelected);
        dest.writeFloat(selectedValue);
    }
}
