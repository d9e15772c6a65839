/*
 * Gson-mapped description of a usage bin: a reference string, a display name and a list of
 * AvailabilityPeriods, each pairing a weekday with bin time strings.
 */
package nz.co.alvorio.android.model.jalnetia;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class UsageBinDetails {

  @SerializedName("reference")
  private String reference;
  @SerializedName("name")
  private String name;
  @SerializedName("availability_periods")
  private List<AvailabilityPeriods> availabilityPeriods;

  public UsageBinDetails(String reference, String name,
      List<AvailabilityPeriods> availabilityPeriods) {
    this.reference = reference;
    this.name = name;
    this.availabilityPeriods = availabilityPeriods;
  }

  /**
   * Returns the stored list itself rather than a copy, so any change a caller makes alters this
   * object, and null is returned when the JSON had no such key.
   */
  public List<AvailabilityPeriods> getAvailabilityPeriods() {
    return availabilityPeriods;
  }

  public String getName() {
    return name;
  }

  public String getReference() {
    return reference;
  }
}
