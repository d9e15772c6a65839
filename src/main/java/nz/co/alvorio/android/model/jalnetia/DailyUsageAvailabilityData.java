/*
 * Contract exposing a count of available days and a start and end date.
 */
package nz.co.alvorio.android.model.jalnetia;

import java.util.Date;

public interface DailyUsageAvailabilityData {

  int getDaysAvailable();

  Date getEndDate();

  Date getStartDate();
}
