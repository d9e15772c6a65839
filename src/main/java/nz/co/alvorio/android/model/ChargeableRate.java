package nz.co.alvorio.android.model;

import json.ApiField;

/**
 * Rates for one meter, as read from the API; the rates array is returned without a copy, so
 * callers share it.
 */
public class ChargeableRate {

  @ApiField( "meter_number" )
  private final String meterNumber;

  @ApiField( "description" )
  private final String description;

  @ApiField( "units" )
  private final String units;

  @ApiField( "rates" )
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
