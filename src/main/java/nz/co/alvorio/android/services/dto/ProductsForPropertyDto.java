/*
 * Models a response whose "data" object carries a "products" array, read into the final products
 * list of ProductsResult and reached through getData.
 */
package nz.co.alvorio.android.services.dto;

import java.util.List;

import nz.co.alvorio.android.model.Product;

import com.google.gson.annotations.SerializedName;

public class ProductsForPropertyDto extends ResponseWithResult<ProductsForPropertyDto.ProductsResult> {

  public static class ProductsResult {
    @SerializedName("products")
    public final List<Product> products;

    public ProductsResult(List<Product> products) {
      this.products = products;
    }
  }
}
