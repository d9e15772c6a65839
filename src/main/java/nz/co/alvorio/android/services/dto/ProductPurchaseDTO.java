/*
 * Request item for buying one product, serialised under the keys id, quantity, price and value.
 * Every field is final and set once by the constructor, which stores the arguments without
 * checking how value relates to quantity and price.
 */
package nz.co.alvorio.android.services.dto;

import com.google.gson.annotations.SerializedName;

public class ProductPurchaseDTO {

  @SerializedName("id")
  private final int productId;

  @SerializedName("quantity")
  private final float quantity;

  @SerializedName("price")
  private final float price;

  @SerializedName("value")
  private final float value;

  public ProductPurchaseDTO(int productId, float quantity, float price, float value) {
    this.productId = productId;
    this.quantity = quantity;
    this.price = price;
    this.value = value;
  }

  public float getPrice() {
    return this.price;
  }

  public int getProductId() {
    return this.productId;
  }

  public float getQuantity() {
    return this.quantity;
  }

  public float getValue() {
    return this.value;
  }
}
