/*
 * Gson-mapped pairing of a weekday number with a list of bin time strings, read from the "weekday"
 * and "bin_times" JSON keys and set only by the constructor.
 */
package nz.co.alvorio.android.model.jalnetia;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class AvailabilityPeriods {

  @SerializedName("weekday")
  private int weekday;
  @SerializedName("bin_times")
  private List<String> binTimes;

  public AvailabilityPeriods(int weekday, List<String> binTimes) {
    this.weekday = weekday;
    this.binTimes = binTimes;
  }

  public List<String> getBinTimes() {
    return binTimes;
  }

  public int getWeekday() {
    return weekday;
  }
}
