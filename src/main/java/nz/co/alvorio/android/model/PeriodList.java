/*
 * Billing periods in a list kept in ascending period-id order, since lookups by id use binary
 * search, with id 0 marking the current period. The current-period index, the first P4 index and
 * the yearly averages are computed on first use and then reused, so the list should be fully
 * filled before any of them is queried. Parcelling writes the periods followed by the cached
 * indices.
 */
package nz.co.alvorio.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import dates.DateUtils2;

public class PeriodList extends ArrayList<BillingPeriod> implements Parcelable
{
	private AverageYearlyBilling averageYearlyBilling;
	/**
	 * -1 means not found yet; while it stays -1, each query searches again.
	 */
	private int cachedCurrentPeriodIndex = -1;
	private int cachedIndexOfFirstPartiallyPaidPeriod = -1;
	private int cachedIndexOfFirstP4Period = -1;

	public PeriodList()
	{
	}

	public PeriodList(int capacity)
	{
		super(capacity);
	}

	public PeriodList(Collection<BillingPeriod> periods)
	{
		super(periods);
	}

	// Returns the item in the list for an index, checks bounds.
	private BillingPeriod getSafe(int index)
	{
		return (index >= 0 && index < size()) ? get(index) : null;
	}

	/**
	 * Scans from the front and caches the first index whose consumer id is 0. If none exists, it
	 * returns -1 and rescans on the next call.
	 */
	private int indexOfFirstP4Period()
	{
		if (cachedIndexOfFirstP4Period == -1)
		{
			for (int index = 0, last = size(); index < last; ++index)
			{
				int consumerId = get(index).getConsumerId();
				if (consumerId == 0) // This is a P0 'period', we have arrived at P4
				{
					cachedIndexOfFirstP4Period = index;
					break;
				}
			}
		}
		return cachedIndexOfFirstP4Period;
	}

	public BillingPeriod currentPeriod()
	{
		return getSafe(indexOfCurrentPeriod());
	}

	public BillingPeriod find(int periodId)
	{
		int index = indexOf(periodId);
		return (index != -1) ? get(index) : null;
	}

	/**
	 * Both bounds are inclusive, so a date equal to a period's end date matches that period; if
	 * periods overlap, the earliest index wins. The date must be non-null.
	 */
	public int findIndexForDate(Date date)
	{
		for (int index = 0, last = size(); index < last; ++index)
		{
			BillingPeriod period = get(index);
			if (!date.before(period.getStartDate()) && !date.after(period.getEndDate()))
				return index;
		}
		return -1;
	}

	// Returns the index of the first period, starting at the current one, whose total value is not fully covered.
	public int indexOfFirstPartiallyPaidPeriodP4()
	{
		// With no current period this returns -1 at once.
		int partiallyPaidPeriodIndex = indexOfCurrentPeriod();
		if (partiallyPaidPeriodIndex != -1)
		{
			int currentIndex = partiallyPaidPeriodIndex;
			// If every period from the current one on is fully covered, the index ends on the last
			// period. For example, current at 3 and size 6 with all covered gives 5.
			for (; currentIndex < size(); ++currentIndex)
			{
				BillingPeriod period = get(currentIndex);
				if (period.getTotalValue() != period.getCoveredCost())
				{
					partiallyPaidPeriodIndex = currentIndex;
					break;
				}
				partiallyPaidPeriodIndex = currentIndex;
			}
		}

		return partiallyPaidPeriodIndex;
	}

	/**
	 * Returns (and caches) average billing data for last year.
	 */
	public AverageYearlyBilling getAverageYearlyBilling(final boolean p4Enabled)
	{
		// The cached result ignores p4Enabled, so a later call with the other flag value gets the
		// first call's result.
		if (averageYearlyBilling != null)
		{
			return averageYearlyBilling;
		}

		averageYearlyBilling = new AverageYearlyBilling();

		// endIndex is exclusive in the subList below, so the current period is left out;
		// startIndex is the last period before it.
		int endIndex = indexOfCurrentPeriod();
		int startIndex = endIndex - 1;

		int firstP4PeriodIndex = indexOfFirstP4Period();

		// This falls back when no period precedes the current one, or when P4 is requested but no
		// P4 period comes before the current one. A missing current period gives startIndex -2.
		if ((startIndex < 0) || (startIndex >= size()) || (p4Enabled && (firstP4PeriodIndex < 0))
				|| (p4Enabled && (firstP4PeriodIndex >= endIndex)))
		{
			// No last year's data or not this year in P4 yet.
			averageYearlyBilling.setLastYearAverageCostPerDay(-1);
			averageYearlyBilling.setLastYearAverageKWHPerDay(-1);
			averageYearlyBilling.setLastYearNumberOfMonths(1);
			// Math.max turns a missing P4 index of -1 into the first period. An empty list throws
			// here.
			averageYearlyBilling.setLastYearStartDate(get(Math.max(0, firstP4PeriodIndex)).getStartDate());
		}
		else
		{
			int totalDays = 0;
			float totalCost = 0;
			int totalUnits = 0;

			BillingPeriod lastBillingPeriod = get(startIndex);

			BillingPeriod yearStartPeriod = lastBillingPeriod.findMatchingPeriodLastYear(this, p4Enabled);

			if (yearStartPeriod == null)
			{
				int index = !p4Enabled ? 0 : firstP4PeriodIndex;
				yearStartPeriod = get(index);
			}

			// This calls ArrayList.indexOf(Object), an equals-based scan rather than the id
			// search, and sums from the year-start period up to the current period.
			for (BillingPeriod period : subList(indexOf(yearStartPeriod), endIndex))
			{
				// The +1 counts both the start and end dates as days of the period.
				totalDays += DateUtils2.daysBetween(period.getStartDate(), period.getEndDate()) + 1;
				totalCost += period.getTotalValue();
				totalUnits += period.totalUnits;
			}

			float averageCostPerDay = 0;
			float averageKWHPerDay = 0;
			// Zero days leaves both averages at 0 instead of dividing by zero.
			if (totalDays > 0)
			{
				averageCostPerDay = totalCost / totalDays;
				// The float cast avoids integer division; for example, 300 units over 31 days
				// gives about 9.68, not 9.
				averageKWHPerDay = totalUnits / (float) totalDays;
			}

			averageYearlyBilling.setLastYearAverageCostPerDay(averageCostPerDay);
			averageYearlyBilling.setLastYearAverageKWHPerDay(averageKWHPerDay);

			// Number of calendar months between the start of the first period and the end of the last one.
			Calendar startCalendar = Calendar.getInstance();
			startCalendar.setTime(yearStartPeriod.getStartDate());
			Calendar endCalendar = Calendar.getInstance();
			endCalendar.setTime(lastBillingPeriod.getEndDate());
			// Counts month boundaries and ignores days: a start of 15 January and an end of 14
			// December in the same year gives 11.
			int numberOfMonths = (endCalendar.get(Calendar.YEAR) * 12 + endCalendar.get(Calendar.MONTH))
					- (startCalendar.get(Calendar.YEAR) * 12 + startCalendar.get(Calendar.MONTH));
			averageYearlyBilling.setLastYearNumberOfMonths(numberOfMonths);
			averageYearlyBilling.setLastYearStartDate(yearStartPeriod.getStartDate());
		}

		return averageYearlyBilling;
	}

	/**
	 * This is an overload of ArrayList.indexOf() but uniquely accepting an Integer
	 * instead of an int.
	 */
	public int indexOf(Integer periodId)
	{
		// Taking an Integer makes this overload chosen over List.indexOf(Object); a null id
		// returns -1 instead of failing on unboxing.
		return (periodId == null) ? -1 : indexOf(periodId.intValue());
	}

	// Returns (and caches) the index of the period with id 0, the current period.
	public int indexOfCurrentPeriod()
	{
		if (cachedCurrentPeriodIndex == -1)
			cachedCurrentPeriodIndex = indexOf(0);
		return cachedCurrentPeriodIndex;
	}

	// Binary searches the BillingPeriod list with an int Id.
	public int indexOf(int periodId)
	{
		// Collections.binarySearch needs the list sorted ascending by this comparator; otherwise
		// results are undefined. With duplicate ids, any one of the matching indices may come
		// back.
		Comparator<BillingPeriod> comparator = new Comparator<BillingPeriod>()
		{
			@Override
			public int compare(BillingPeriod lhs, BillingPeriod rhs)
			{
				return lhs.getPeriodId() - rhs.getPeriodId();
			}
		};
		// The probe period is built from the id alone, because only getPeriodId is compared.
		int result = Collections.binarySearch(this, new BillingPeriod(periodId), comparator);
		return (result < 0) ? -1 : result;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The Parcel constructor reads in this order. averageYearlyBilling is not written, so it
		// is recomputed after unparcelling.
		dest.writeTypedList(this);
		dest.writeInt(cachedCurrentPeriodIndex);
		dest.writeInt(cachedIndexOfFirstPartiallyPaidPeriod);
		dest.writeInt(cachedIndexOfFirstP4Period);
	}

	/**
	 * Parcelable creator.
	 */
	public static final Parcelable.Creator<PeriodList> CREATOR = new Parcelable.Creator<PeriodList>()
	{
		@Override
		public PeriodList createFromParcel(Parcel source)
		{
			return new PeriodList(source);
		}

		@Override
		public PeriodList[] newArray(int size)
		{
			return new PeriodList[size];
		}
	};

	/**
	 * Reconstructs {@link PeriodList} from Parcel.
	 */
	public PeriodList(Parcel source)
	{
		// Restoring the cached indices skips recomputing them, so they must still match the
		// restored periods.
		source.readTypedList(this, BillingPeriod.CREATOR);
		cachedCurrentPeriodIndex = source.readInt();
		cachedIndexOfFirstPartiallyPaidPeriod = source.readInt();
		cachedIndexOfFirstP4Period = source.readInt();
	}
}
