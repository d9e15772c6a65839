/*
 * Models one billing period, filled from JSON by Gson and written to and read from an Android
 * Parcel, with its usage, cost, cover and balance figures and its start and end dates. The sign of
 * periodId sets the period's kind: below zero is closed, zero is current and above zero is future.
 * Equality and ordering look only at periodId. The Parcel constructor and writeToParcel must read
 * and write the same fields in the same order. findMatchingPeriodLastYear searches a PeriodList
 * for the period that covers the same point one year earlier.
 */
package nz.co.alvorio.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import nz.co.alvorio.android.model.ministatement.ProductsUsedP4;

import com.google.gson.annotations.SerializedName;

import dates.DateUtils2;

public class BillingPeriod extends BaseModel implements Comparable<BillingPeriod>
{
	/**
	 * Android uses this to rebuild instances from a Parcel; it hands off to the Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<BillingPeriod> CREATOR =
	  new Parcelable.Creator<BillingPeriod>( )
	  {
		  @Override
		  public BillingPeriod createFromParcel( Parcel in )
		  {
			  return new BillingPeriod( in );
		  }

		  @Override
		  public BillingPeriod[] newArray( int i )
		  {
			  return new BillingPeriod[ i ];
		  }
	  };

	/**
	 * Id of the current period; isCurrent tests for it, and the sign of any other id marks the
	 * period as closed or future.
	 */
	public static final int CURRENT_PERIOD_ID = 0;

	/**
	 * Shared comparator behind compareTo; it orders periods by ascending id.
	 */
	public static final PeriodIdComparator COMPARATOR = new PeriodIdComparator( );

	/**
	 * Null means no auto purchase is pending, see isAutoPurchasePending; in a Parcel a null date
	 * is written as -1.
	 */
	@SerializedName("auto_purchase_at")
	public final Date autoPurchaseDate;
	@SerializedName("covered_days")
	private       int coveredDays;
	@SerializedName("covered_cost")
	private       float coveredCost;
	@SerializedName("dollar_balance")
	private       float shopperDollarBalance;
	@SerializedName("average_units_per_day")
	public        double averageUnitsPerDay;
	@SerializedName("days_balance")
	public        double dayBalance;
	@SerializedName("average_price_per_day")
	public        double averagePricePerDay;
	@SerializedName("consumer_id")
	private       int consumerId;
	/**
	 * totalCost and unitsUsedCost are boxed Floats, so they can be null; they go through the
	 * Parcel with writeValue and readValue, which keep a null as null.
	 */
	@SerializedName("total_cost")
	private       Float totalCost;
	@SerializedName("used_so_far_cost")
	private       Float unitsUsedCost;
	@SerializedName("used_so_far_days")
	public int    daysUsed;
	@SerializedName("total_units")
	public int    totalUnits;
	@SerializedName("powerpacks")
	public final List< Powerpack > powerpacks;
	/**
	 * Final, so a period keeps its closed, current or future kind for its whole life.
	 */
	@SerializedName("period")
	private final int                          periodId;
	@SerializedName("start_date")
	private       Date                         startDate;
	@SerializedName("name")
	public final  String                       name;
	@SerializedName("end_date")
	      Date                         endDate;
	@SerializedName("billing_id")
	private String                     billingId;
	@SerializedName("billing_type")
	private String                     billingType;
	@SerializedName("utility_cost")
	private float                      utilityCost;
	@SerializedName("covered_utility_cost")
	private float                      coveredUtilityCost;
	@SerializedName("used_so_far_utility_cost")
	private float                      usedSoFarUtilityCost;
	@SerializedName("utility_dollar_balance")
	private float                      utilityDollarBalance;

	/**
	 * Cache for getDateString; the Parcel and the copy constructor both carry it, so once it is
	 * set the value is reused and not rebuilt from the dates.
	 */
	private String           dateString;
	private ProductsUsedP4 productsUsed;

	/**
	 * Reads fields in exactly the order writeToParcel writes them, so any change to one method
	 * must be made in the other. A long of -1 brings back a null date.
	 */
	public BillingPeriod( Parcel in )
	{
		name = in.readString( );
		long autoPurchaseUnixTime = in.readLong( );
		autoPurchaseDate = autoPurchaseUnixTime == -1 ? null : new Date( autoPurchaseUnixTime );
		powerpacks = in.createTypedArrayList( Powerpack.CREATOR );
		daysUsed = in.readInt( );
		coveredDays = in.readInt( );
		periodId = in.readInt( );
		coveredCost = in.readFloat( );
		shopperDollarBalance = in.readFloat( );
		dayBalance = in.readDouble( );
		totalUnits = in.readInt( );
		long unixTimeStart = in.readLong( );
		startDate = unixTimeStart == -1 ? null : new Date( unixTimeStart );
		long unixTimeEnd = in.readLong( );
		endDate = unixTimeEnd == -1 ? null : new Date( unixTimeEnd );
		averagePricePerDay = in.readDouble( );
		averageUnitsPerDay = in.readDouble( );
		consumerId = in.readInt( );
		// readValue can return null as well as a number, matching writeValue for the boxed fields.
		unitsUsedCost = (Float) in.readValue( Float.class.getClassLoader( ) );
		totalCost = (Float) in.readValue( Float.class.getClassLoader( ) );
		dateString = in.readString( );
		productsUsed =
		  in.readParcelable( ProductsUsedP4.class.getClassLoader( ) );
		billingId = in.readString( );
		billingType = in.readString( );
		utilityCost = in.readFloat( );
		coveredUtilityCost = in.readFloat( );
		usedSoFarUtilityCost = in.readFloat( );
		utilityDollarBalance = in.readFloat( );
	}

	/**
	 * Constructor for dummy period.
	 */
	public BillingPeriod( final int periodId )
	{
		// Only periodId and the final fields are set. Every other field keeps its Java default, so
		// totalCost, unitsUsedCost, the dates and dateString stay null, and autoPurchaseDate is
		// now, which makes isAutoPurchasePending true.
		this.periodId = periodId;
		name = "";
		autoPurchaseDate = new Date( );
		powerpacks = new ArrayList<>( );
	}

	/**
	 * Billing id and type, the utility fields, consumerId, dayBalance and averagePricePerDay are
	 * not set here and keep their defaults.
	 */
	public BillingPeriod( final int periodId,
	                      final String name,
	                      final int daysUsed,
	                      final int coveredDays,
	                      final float coveredCost,
	                      final float shopperDollarBalance,
	                      final int totalUnits,
	                      final float costValue,
	                      final float unitsUsedValue,
	                      final float averageUnitsPerDay,
	                      final Date startDate,
	                      final Date endDate,
	                      final Date autoPurchaseDate,
	                      final List< Powerpack > powerpacks )
	{
		this.periodId = periodId;
		this.name = name;
		this.daysUsed = daysUsed;
		this.coveredDays = coveredDays;
		this.coveredCost = coveredCost;
		this.shopperDollarBalance = shopperDollarBalance;
		this.totalUnits = totalUnits;
		totalCost = costValue;
		this.unitsUsedCost = unitsUsedValue;
		this.startDate = startDate;
		this.endDate = endDate;
		this.autoPurchaseDate = autoPurchaseDate;
		this.powerpacks = powerpacks;
		this.averageUnitsPerDay = averageUnitsPerDay;
	}

	/**
	 * The powerpacks list, the dates and productsUsed are assigned by reference, so the new period
	 * shares those objects with the source.
	 */
	public BillingPeriod( final BillingPeriod period )
	{
		name = period.name;
		autoPurchaseDate = period.autoPurchaseDate;
		powerpacks = period.powerpacks;
		periodId = period.periodId;
		daysUsed = period.daysUsed;
		dayBalance = period.dayBalance;
		totalUnits = period.totalUnits;
		averagePricePerDay = period.averagePricePerDay;
		averageUnitsPerDay = period.averageUnitsPerDay;
		endDate = period.endDate;
		coveredDays = period.coveredDays;
		coveredCost = period.coveredCost;
		shopperDollarBalance = period.shopperDollarBalance;
		startDate = period.startDate;
		consumerId = period.consumerId;
		unitsUsedCost = period.unitsUsedCost;
		totalCost = period.totalCost;
		billingId = period.billingId;
		billingType = period.billingType;
		utilityCost = period.utilityCost;
		coveredUtilityCost = period.coveredUtilityCost;
		usedSoFarUtilityCost = period.usedSoFarUtilityCost;
		utilityDollarBalance = period.utilityDollarBalance;
		dateString = period.dateString;
		productsUsed = period.productsUsed;
	}

	/**
	 * True when super.equals holds, or when the other object is a BillingPeriod with the same
	 * periodId, so two periods with the same id but different figures count as equal.
	 */
	@Override public boolean equals( final Object o )
	{
		return o != null && ( super.equals( o ) ||
		  ( o instanceof BillingPeriod && compareTo( ( (BillingPeriod) o ) ) == 0 ) );
	}

	public String getName( )
	{
		return name;
	}

	public String getBillingId( )
	{
		return billingId;
	}

	public String getBillingType( )
	{
		return billingType;
	}

	public int getConsumerId( )
	{
		return consumerId;
	}

	public float getCoveredCost( )
	{
		return coveredCost;
	}

	public int getCoveredDays( )
	{
		return coveredDays;
	}

	public float getCoveredUtilityCost( )
	{
		return coveredUtilityCost;
	}

	public String getDateString( )
	{
		// Built on the first call by formatting the start and end dates with DateUtils2 and
		// joining them as "start - end", then kept in dateString.
		if ( dateString == null )
		{
			dateString = DateUtils2.formatDate( startDate ) + " - " +
			  DateUtils2.formatDate( endDate );
		}
		return dateString;
	}

	public Date getEndDate( )
	{
		return endDate;
	}

	public int getPeriodId( )
	{
		return periodId;
	}

	/**
	 * Ratio of uncovered utility cost to uncovered period cost; it returns 1 when either
	 * difference is zero, which also avoids dividing by zero. Example: utilityCost 120 minus
	 * covered 20 gives 100, totalCost 90 minus covered 10 gives 80, so the result is 1.25.
	 * totalCost must be set, because getTotalValue unboxes it.
	 */
	public float getPremiumRatio( )
	{
		final float utilityValue = getUtilityCost( ) - getCoveredUtilityCost( );
		final float nzeValue = getTotalValue( ) - getCoveredCost( );

		if ( utilityValue == 0 || nzeValue == 0 )
		{
			return 1F;
		}
		return utilityValue / nzeValue;
	}

	public ProductsUsedP4 getProductsUsed( )
	{
		return productsUsed;
	}

	public float getShopperDollarBalance( )
	{
		return shopperDollarBalance;
	}

	public Date getStartDate( )
	{
		return startDate;
	}

	/**
	 * Unboxes totalCost, so totalCost must be non-null; use getTotalValueForGraphDisplay when it
	 * may be missing.
	 */
	public float getTotalValue( )
	{
		return totalCost;
	}

	/**
	 * Clamps at zero: a null, zero or negative total gives 0, and a positive total is returned as
	 * it is.
	 */
	public float getTotalValueForGraphDisplay( )
	{
		if ( totalCost != null && totalCost > 0 )
		{
			return totalCost;
		}
		else
		{
			return 0;
		}
	}

	/**
	 * Unboxes unitsUsedCost, so unitsUsedCost must be non-null.
	 */
	public float getUnitsUsedValue( )
	{
		return unitsUsedCost;
	}

	public float getUsedSoFarUtilityCost( )
	{
		return usedSoFarUtilityCost;
	}

	public float getUtilityCost( )
	{
		return utilityCost;
	}

	public float getUtilityDollarBalance( )
	{
		return utilityDollarBalance;
	}

	/**
	 * False for a null list and for an empty one.
	 */
	public boolean hasPowerpacks( )
	{
		return powerpacks != null && !powerpacks.isEmpty( );
	}

	public boolean isAutoPurchasePending( )
	{
		return autoPurchaseDate != null;
	}

	public boolean isClosed( )
	{
		return periodId < 0;
	}

	public boolean isCurrent( )
	{
		return periodId == CURRENT_PERIOD_ID;
	}

	public boolean isFuture( )
	{
		return periodId > 0;
	}

	/**
	 * The current period is always open; a future period is open only once unitsUsedCost is
	 * non-null and non-zero.
	 */
	public boolean isOpen( )
	{
		return isCurrent( ) ||
		  ( isFuture( ) && unitsUsedCost != null && unitsUsedCost != 0 );
	}

	/**
	 * The constant is on the left of equals, so a null billingType gives false.
	 */
	public boolean isVanillaCustomer( )
	{
		return BillingType.VANILLA.equals( billingType );
	}

	public void setCoveredCost( float coveredCost )
	{
		this.coveredCost = coveredCost;
	}

	public void setCoveredDays( int coveredDays )
	{
		this.coveredDays = coveredDays;
	}

	public void setCoveredUtilityCost( float coveredUtilityCost )
	{
		this.coveredUtilityCost = coveredUtilityCost;
	}

	public void setEndDate( Date endDate )
	{
		this.endDate = endDate;
	}

	public void setProductsUsed( ProductsUsedP4 productsUsed )
	{
		this.productsUsed = productsUsed;
	}

	public void setShopperDollarBalance( float shopperDollarBalance )
	{
		this.shopperDollarBalance = shopperDollarBalance;
	}

	public void setStartDate( Date startDate )
	{
		this.startDate = startDate;
	}

	public void setTotalValue( float totalValue )
	{
		this.totalCost = totalValue;
	}

	public void setUnitsUsedValue( float unitsUsedValue )
	{
		this.unitsUsedCost = unitsUsedValue;
	}

	public void setUsedSoFarUtilityCost( float usedSoFarUtilityCost )
	{
		this.usedSoFarUtilityCost = usedSoFarUtilityCost;
	}

	public void setUtilityCost( float utilityCost )
	{
		this.utilityCost = utilityCost;
	}

	public void setUtilityDollarBalance( float utilityDollarBalance )
	{
		this.utilityDollarBalance = utilityDollarBalance;
	}

	@Override public String toString( )
	{
		return this.getClass( ).getSimpleName( ) + ": " + name;
	}

	/**
	 * Field order must match the Parcel constructor exactly; a null date is written as -1.
	 */
	@Override public void writeToParcel( Parcel dest, int flags )
	{
		dest.writeString( name );
		dest.writeLong( autoPurchaseDate == null ? -1 : autoPurchaseDate.getTime( ) );
		dest.writeTypedList( powerpacks );
		dest.writeInt( daysUsed );
		dest.writeInt( coveredDays );
		dest.writeInt( periodId );
		dest.writeFloat( coveredCost );
		dest.writeFloat( shopperDollarBalance );
		dest.writeDouble( dayBalance );
		dest.writeInt( totalUnits );
		dest.writeLong( startDate == null ? -1 : startDate.getTime( ) );
		dest.writeLong( endDate == null ? -1 : endDate.getTime( ) );
		dest.writeDouble( averagePricePerDay );
		dest.writeDouble( averageUnitsPerDay );
		dest.writeInt( consumerId );
		dest.writeValue( unitsUsedCost );
		dest.writeValue( totalCost );
		dest.writeString( dateString );
		dest.writeParcelable( productsUsed, flags );
		dest.writeString( billingId );
		dest.writeString( billingType );
		dest.writeFloat( utilityCost );
		dest.writeFloat( coveredUtilityCost );
		dest.writeFloat( usedSoFarUtilityCost );
		dest.writeFloat( utilityDollarBalance );
	}

	/**
	 * Compares by periodId alone through COMPARATOR, so closed periods come before the current one
	 * and the current one before future ones.
	 */
	@Override
	public int compareTo( final BillingPeriod period )
	{
		return COMPARATOR.compare( periodId, period.periodId );
	}

	/**
	 * Finds the period in periodList that covers the same point one year earlier, limited to this
	 * period's consumerId when sameConsumerId is true. This period and every listed period must
	 * have non-null start and end dates.
	 */
	public BillingPeriod findMatchingPeriodLastYear(PeriodList periodList,
	                                                boolean sameConsumerId) {
		Calendar calendarYearAgo = Calendar.getInstance();

		Date checkDate;
		final Date localeDateTime = new Date();
		final long startDateTime = startDate.getTime();
		final long endDateTime = endDate.getTime();
		// Midpoint of the period in epoch milliseconds; for example, start 1000 and end 3000 give
		// 2000.
		final long midTime = (startDateTime+endDateTime) / 2;
		final Date midDate = new Date( midTime );

		checkDate = midDate;
		// If the period doesn't end before today it is ongoing
		if (isCurrent()) {
			if (!endDate.before(localeDateTime)) {
				checkDate = localeDateTime;
			}
		}

		// Moves the check date back one calendar year in the default time zone.
		calendarYearAgo.setTime(checkDate);
		calendarYearAgo.add(Calendar.YEAR, -1);
		Date dateYearAgo = calendarYearAgo.getTime();

		ArrayList<BillingPeriod> matchingPeriods =
		  new ArrayList<BillingPeriod>();

		for (BillingPeriod billingPeriod : periodList) {
			// Both bounds are inclusive: a period matches when it starts on or before the date a
			// year ago and ends on or after it.
			if (billingPeriod.endDate.compareTo(dateYearAgo) >= 0 &&
			  billingPeriod.startDate.compareTo(dateYearAgo) <= 0) {
				if (!sameConsumerId ||
				  (billingPeriod.consumerId == this.consumerId)) {
					matchingPeriods.add(billingPeriod);
				}
			}
		}
		// Sorts matches by end date, latest first.
		Collections.sort(matchingPeriods, new Comparator<BillingPeriod>() {
			@Override
			public int compare(BillingPeriod lhs, BillingPeriod rhs) {
				return lhs.endDate.getTime() > rhs.endDate.getTime() ? -1 : 1;
			}
		});
		if (matchingPeriods.size() == 0) {
			return null;
		}

		// For the current period the match with the latest end date is taken; for any other
		// period, the match with the earliest end date.
		if (isCurrent()) {
			return matchingPeriods.get(0);
		}

		return matchingPeriods.get(matchingPeriods.size() - 1);
	}

	/**
	 * Known billingType strings. SOURCE retention keeps the annotation out of the compiled class,
	 * while the constants stay ordinary strings.
	 */
	@Retention( RetentionPolicy.SOURCE )
	public @interface BillingType
	{
		String VANILLA = "basic_bill";
		String SHOPPER = "shopper_bill";
		String LEGACY  = "engaged_pricing_3";
	}

	/**
	 * Compares two period ids by subtracting them: ids 2 and -1 give 3, so the future period sorts
	 * after the closed one.
	 */
	public static class PeriodIdComparator implements Comparator<Integer>
	{
		@Override
		public int compare( final Integer i1, final Integer i2 )
		{
			return i1 - i2;
		}
	}

}
