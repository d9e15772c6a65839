/*
 * Describes a product by id, type, name and description, mapped from JSON and parceled for
 * Android. getType turns the stored type string into a ProductType value. The parcel constructor
 * reads fields in the order writeToParcel writes them.
 */
package nz.co.alvorio.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BaseProduct implements Parcelable {
    public static final Parcelable.Creator<BaseProduct> CREATOR = new Parcelable.Creator<BaseProduct>() {
        public BaseProduct createFromParcel(Parcel parcel) {
            return new BaseProduct(parcel);
        }

        public BaseProduct[] newArray(int i) {
            return new BaseProduct[i];
        }
    };
    /**
     * Lowercase type strings that getType matches after lowercasing the stored value.
     */
    public static final String EVERYDAY = "everyday";
    public static final String NOMINATED = "nominated";
    public static final String POWERPACK = "powerpack";
    public static final String SPECIAL = "special";
    @SerializedName("description")
    private final String description;
    @SerializedName("name")
    private final String name;
    @SerializedName("id")
    private final int productId;
    @SerializedName("type")
    private String type;

    public BaseProduct(int productId, String type, String name, String description) {
        this.productId = productId;
        this.type = type;
        this.name = name;
        this.description = description;
    }

    public int describeContents() {
        return 0;
    }

    public String getDescription() {
        return this.description;
    }

    public String getName() {
        return this.name;
    }

    public int getProductId() {
        return this.productId;
    }

    public ProductType getType() {
        // Lowercasing makes the match case-insensitive, so a stored "Special" or "SPECIAL" both
        // give ProductType.special. Any other value returns null, which callers must handle.
        String lowerCase = this.type.toLowerCase();
        switch (lowerCase) {
            case SPECIAL:
                return ProductType.special;
            case NOMINATED:
                return ProductType.nominated;
            case EVERYDAY:
                return ProductType.everyday;
            case POWERPACK:
                return ProductType.powerpack;
            default:
                return null;
        }
    }

    /**
     * Parcel order is id, name, description, type, which differs from the constructor's parameter
     * order. The Parcel constructor below must follow this order, not that one.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.productId);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.type);
    }

    public BaseProduct(Parcel in) {
        this.productId = in.readInt();
        this.name = in.readString();
        this.description = in.readString();
        this.type = in.readString();
    }
}
