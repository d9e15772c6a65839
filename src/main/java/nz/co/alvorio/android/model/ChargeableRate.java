/*
 * Immutable holder for one meter's chargeable rates, filled from JSON by Gson through the
 * serialized names and read through getters.
 */
package nz.co.alvorio.android.model;

import com.google.gson.annotations.SerializedName;

public class ChargeableRate {

  @SerializedName( "meter_number" )
  private final String meterNumber;

  @SerializedName( "description" )
  private final String description;

  @SerializedName( "units" )
  private final String units;

  /**
   * getRates returns this same array, so a caller's changes to its elements show up here.
   */
  @SerializedName( "rates" )
  private final Rate[] rates;

  public ChargeableRate(
    final String description,
    final String meterNumber,
    final String units,
    final Rate[] rates
  ) {
    this.description = description;
    this.meterNumber = meterNumber;
    this.units = units;
    this.rates = rates;
  }

  public String getDescription( ) {
    return description;
  }

  public String getMeterNumber( ) {
    return meterNumber;
  }

  public Rate[] getRates( ) {
    return rates;
  }

  public String getUnits( ) {
    return units;
  }
}
