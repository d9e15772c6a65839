/*
 * Collects the three RatesData values through chained setters and passes them to RatesData in
 * createRatesData. Unset values stay null, and a null disclaimer makes getDisclaimer throw.
 */
package nz.co.alvorio.android.model;

import java.util.List;

public class RatesDataBuilder {
  private List<String> disclaimer;

  private RateTypes rateTypes;

  private Product bestProduct;

  /**
   * The constructor takes rateTypes first, then disclaimer and bestProduct, which differs from the
   * field order here.
   */
  public RatesData createRatesData() {
    return new RatesData(rateTypes, disclaimer, bestProduct);
  }

  public RatesDataBuilder setBestProduct(Product bestProduct) {
    this.bestProduct = bestProduct;
    return this;
  }

  public RatesDataBuilder setDisclaimer(List<String> disclaimer) {
    this.disclaimer = disclaimer;
    return this;
  }

  public RatesDataBuilder setRateTypes(RateTypes rateTypes) {
    this.rateTypes = rateTypes;
    return this;
  }
}
