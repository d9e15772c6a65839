/*
 * Groups a months list with base, special and best Rates arrays, read by Gson from the object
 * RatesData maps to "rates". It has no constructor arguments or setters, so every getter returns
 * null until Gson fills the fields.
 */
package nz.co.alvorio.android.model;

import com.google.gson.annotations.SerializedName;

public class RateTypes {

  @SerializedName("months")
  private String[] months;

  @SerializedName("base")
  private Rates[] baseRates;

  @SerializedName("special")
  private Rates[] specialRates;

  @SerializedName("best")
  private Rates[] bestRates;

  public Rates[] getBaseRates() {
    return baseRates;
  }

  public Rates[] getBestRates() {
    return bestRates;
  }

  public String[] getMonths() {
    return months;
  }

  public Rates[] getSpecialRates() {
    return specialRates;
  }

}
