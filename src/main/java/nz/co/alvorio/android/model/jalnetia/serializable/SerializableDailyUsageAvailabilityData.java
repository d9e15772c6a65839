/*
 * Presents a Period as DailyUsageAvailabilityData. It either wraps a given Period directly or
 * builds one from another implementation's day count and dates, and the getters read that Period's
 * public fields.
 */
package nz.co.alvorio.android.model.jalnetia.serializable;

import java.util.Date;

import nz.co.alvorio.android.model.jalnetia.DailyUsageAvailabilityData;
import nz.co.alvorio.android.model.jalnetia.Period;

public class SerializableDailyUsageAvailabilityData implements DailyUsageAvailabilityData {

  private final Period period;

  public SerializableDailyUsageAvailabilityData(DailyUsageAvailabilityData delegate) {

    // Copies the three values into a new Period, so this object keeps no reference to the delegate
    // itself.
    period = new Period(
        delegate.getDaysAvailable(),
        delegate.getStartDate(),
        delegate.getEndDate());
  }

  public static SerializableDailyUsageAvailabilityData from(DailyUsageAvailabilityData delegate) {
    return (delegate instanceof SerializableDailyUsageAvailabilityData)
        ? (SerializableDailyUsageAvailabilityData) delegate
        : new SerializableDailyUsageAvailabilityData(delegate);
  }

  /**
   * A null period is accepted here, but then every getter throws NullPointerException.
   */
  public SerializableDailyUsageAvailabilityData(Period period) {
    this.period = period;
  }

  @Override
  public int getDaysAvailable() {
    return period.days;
  }

  @Override
  public Date getEndDate() {
    return period.endDate;
  }

  @Override
  public Date getStartDate() {
    return period.startDate;
  }
}
