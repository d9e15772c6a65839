/*
 * Combines the rate tables, the disclaimer paragraphs and a best product, and renders the
 * disclaimer as one string for display.
 */
package nz.co.alvorio.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RatesData {

  @SerializedName("disclaimer")
  private List<String> disclaimer;

  @SerializedName("rates")
  private RateTypes rateTypes;

  @SerializedName("best_product")
  private Product bestProduct;

  public RatesData(RateTypes rateTypes, List<String> disclaimer, Product bestProduct) {
    this.rateTypes = rateTypes;
    this.disclaimer = disclaimer;
    this.bestProduct = bestProduct;
  }

  public Product getBestProduct() {
    return bestProduct;
  }

  /**
   * Puts two line breaks before every paragraph, so ["A", "B"] gives "\n\nA\n\nB" and an empty
   * list gives ""; the list must be non-null.
   */
  public String getDisclaimer() {
    StringBuffer sb = new StringBuffer();
    for (String s : disclaimer) {
      sb.append("\n\n" + s);
    }
    return sb.toString();
  }

  public RateTypes getRateTypes() {
    return rateTypes;
  }
}
