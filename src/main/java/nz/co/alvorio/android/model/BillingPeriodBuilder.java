/*
 * Collects BillingPeriod values through chained setters, each of which returns the builder, and
 * then creates a period from them. createBillingPeriod() uses the stored periodId, while
 * createBillingPeriod(int) takes the id as an argument, so one builder can produce several periods
 * that differ only in id. The powerpacks list and the dates are passed by reference, so periods
 * built from the same builder share those objects.
 */
package nz.co.alvorio.android.model;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import nz.co.alvorio.android.model.ministatement.ProductsUsedP4;

public class BillingPeriodBuilder {
  /**
   * Defaults to the builder's creation time, so built periods report a pending auto purchase
   * unless this is set to null.
   */
  private Date autoPurchaseDate = new Date( );

  /**
   * Starts as an empty list, so built periods have no powerpacks unless setPowerpacks replaces it.
   */
  private List< Powerpack > powerpacks = new LinkedList<>( );

  private int daysUsed;
  private int coveredDays;
  private float coveredCost;
  private float shopperDollarBalance;
  private double dayBalance;
  private int totalUnits;
  private float averagePricePerDay;
  private float averageUnitsPerDay;
  private int consumerId;
  private float utilityCost;
  private float coveredUtilityCost;
  private float usedSoFarUtilityCost;
  private float utilityDollarBalance;

  private int periodId;
  private String name;
  private Float totalCost;
  /**
   * The chained assignment starts both totalCost and unitsUsedCost at 0f, not null, so
   * getTotalValue and getUnitsUsedValue can unbox them on built periods.
   */
  private Float unitsUsedCost = totalCost = 0f;

  private Date startDate;
  private Date endDate;
  private String billingId;
  private String billingType;
  private String dateString;
  private ProductsUsedP4 productsUsed;

  /**
   * Uses the periodId given to setPeriodId, or 0, the current period id, if it was never set.
   */
  public BillingPeriod createBillingPeriod( ) {
    return createBillingPeriod( periodId );
  }

  public BillingPeriodBuilder setAutoPurchaseDate(
    final Date autoPurchaseDate ) {
    this.autoPurchaseDate = autoPurchaseDate;
    return this;
  }

  public BillingPeriodBuilder setAveragePricePerDay(
    final float averagePricePerDay ) {
    this.averagePricePerDay = averagePricePerDay;
    return this;
  }

  public BillingPeriodBuilder setAverageUnitsPerDay(
    final float averageUnitsPerDay ) {
    this.averageUnitsPerDay = averageUnitsPerDay;
    return this;
  }

  public BillingPeriodBuilder setBillingId( final String billingId ) {
    this.billingId = billingId;
    return this;
  }

  public BillingPeriodBuilder setBillingType( final String billingType ) {
    this.billingType = billingType;
    return this;
  }

  public BillingPeriodBuilder setConsumerId( final int consumerId ) {
    this.consumerId = consumerId;
    return this;
  }

  public BillingPeriodBuilder setCoveredCost( final float coveredCost ) {
    this.coveredCost = coveredCost;
    return this;
  }

  public BillingPeriodBuilder setCoveredDays( final int coveredDays ) {
    this.coveredDays = coveredDays;
    return this;
  }

  public BillingPeriodBuilder setCoveredUtilityCost(
    final float coveredUtilityCost ) {
    this.coveredUtilityCost = coveredUtilityCost;
    return this;
  }

  public BillingPeriodBuilder setDateString( final String dateString ) {
    this.dateString = dateString;
    return this;
  }

  public BillingPeriodBuilder setDayBalance( final double dayBalance ) {
    this.dayBalance = dayBalance;
    return this;
  }

  public BillingPeriodBuilder setDaysUsed( final int daysUsed ) {
    this.daysUsed = daysUsed;
    return this;
  }

  public BillingPeriodBuilder setEndDate( final Date endDate ) {
    this.endDate = endDate;
    return this;
  }

  public BillingPeriodBuilder setName( final String name ) {
    this.name = name;
    return this;
  }

  public BillingPeriodBuilder setPeriodId( final int periodId ) {
    this.periodId = periodId;
    return this;
  }

  public BillingPeriodBuilder setPowerpacks( final List< Powerpack > powerpacks ) {
    this.powerpacks = powerpacks;
    return this;
  }

  public BillingPeriodBuilder setProductsUsed(
    final ProductsUsedP4 productsUsed ) {
    this.productsUsed = productsUsed;
    return this;
  }

  public BillingPeriodBuilder setShopperDollarBalance(
    final float shopperDollarBalance ) {
    this.shopperDollarBalance = shopperDollarBalance;
    return this;
  }

  public BillingPeriodBuilder setStartDate( final Date startDate ) {
    this.startDate = startDate;
    return this;
  }

  /**
   * Accepts null, which leaves the built period without a total cost.
   */
  public BillingPeriodBuilder setTotalCost( final Float totalCost ) {
    this.totalCost = totalCost;
    return this;
  }

  public BillingPeriodBuilder setTotalUnits( final int totalUnits ) {
    this.totalUnits = totalUnits;
    return this;
  }

  public BillingPeriodBuilder setUnitsUsedCost(
    final Float unitsUsedCost ) {
    this.unitsUsedCost = unitsUsedCost;
    return this;
  }

  public BillingPeriodBuilder setUsedSoFarUtilityCost(final float usedSoFarUtilityCost ) {
    this.usedSoFarUtilityCost = usedSoFarUtilityCost;
    return this;
  }

  public BillingPeriodBuilder setUtilityCost( final float utilityCost ) {
    this.utilityCost = utilityCost;
    return this;
  }

  public BillingPeriodBuilder setUtilityDollarBalance( final float utilityDollarBalance ) {
    this.utilityDollarBalance = utilityDollarBalance;
    return this;
  }

  /**
   * The periodId argument is used in place of the stored one, and the stored one is left
   * unchanged: after setPeriodId(-1), createBillingPeriod(2) gives period 2 and a later
   * createBillingPeriod() still gives -1.
   */
  public BillingPeriod createBillingPeriod( final int periodId ) {
    return new BillingPeriod( periodId, name, daysUsed, coveredDays,
                              coveredCost, shopperDollarBalance,
                              totalUnits, totalCost, unitsUsedCost,
                              averageUnitsPerDay, startDate, endDate,
                              autoPurchaseDate, powerpacks );
  }
}
