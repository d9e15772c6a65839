/*
 * Product categories, each constant bound by Gson to its own identical lowercase JSON string;
 * Product.getProductType reports nominated as everyday.
 */
package nz.co.alvorio.android.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public enum ProductType implements Serializable {
    @SerializedName(value = "special") special,
    @SerializedName(value = "nominated") nominated,
    @SerializedName(value = "everyday") everyday,
    @SerializedName(value = "powerpack") powerpack
}
