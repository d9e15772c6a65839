/*
 * Describes one meter's rates with a description, meter number, units label and its Rate entries.
 * These are set once by the constructor or by Gson and exposed through getters that return the
 * stored references.
 */
package nz.co.alvorio.android.model;

import com.google.gson.annotations.SerializedName;

public class Rates {

  @SerializedName("description")
  private final String description;

  @SerializedName("meter_number")
  private final String meterNumber;

  @SerializedName("units")
  private final String units;

  @SerializedName("rates")
  private final Rate[] rates;

  public Rates(String description, String meterNumber, String units, Rate[] rates) {
    this.description = description;
    this.meterNumber = meterNumber;
    this.units = units;
    this.rates = rates;
  }

  public String getDescription() {
    return description;
  }

  public String getMeterNumber() {
    return meterNumber;
  }

  public Rate[] getRates() {
    return rates;
  }

  public String getUnits() {
    return units;
  }

}
