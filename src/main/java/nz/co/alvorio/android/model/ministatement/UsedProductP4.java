/*
 * Gson-mapped, parcelable mini statement line with a name and a float price. Both are set only at
 * construction; there are no setters.
 */
package nz.co.alvorio.android.model.ministatement;

import android.os.Parcel;
import android.os.Parcelable;

import nz.co.alvorio.android.model.BaseModel;

import com.google.gson.annotations.SerializedName;

/**
 * One line of a mini statement: a product used or a credit, with its price.
 */
public class UsedProductP4 extends BaseModel {

    public static final Parcelable.Creator<UsedProductP4> CREATOR = new Parcelable.Creator<UsedProductP4>() {
        public UsedProductP4 createFromParcel(Parcel in) {
            // Reads the name, then the price, the order writeToParcel writes them. A float
            // round-trips exactly, so 12.5 comes back as 12.5.
            return new UsedProductP4(in.readString(), in.readFloat());
        }

        public UsedProductP4[] newArray(int size) {
            return new UsedProductP4[size];
        }
    };

    @SerializedName("name")
    private String name;

    @SerializedName("price")
    private float price;

    public UsedProductP4(String name, float price) {
        this.name = name;
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public float getPrice() {
        return price;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeFloat(this.price);
    }
}
