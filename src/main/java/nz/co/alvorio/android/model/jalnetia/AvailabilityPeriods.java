package nz.co.alvorio.android.model.jalnetia;

import java.util.List;

import z3.b_2;

/**
 * Pairs one weekday number with its list of bin time strings. Both are stored as given, with no
 * checks.
 */
public class AvailabilityPeriods {

  @b_2("weekday")
  private int weekday;
  @b_2("bin_times")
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
