package nz.co.alvorio.android.model.jalnetia;

import java.util.List;

import z3.b_2;

/**
 * A bin's reference and name, with its availability periods per weekday. The list is returned as
 * stored.
 */
public class UsageBinDetails {

  @b_2("reference")
  private String reference;
  @b_2("name")
  private String name;
  @b_2("availability_periods")
  private List<AvailabilityPeriods> availabilityPeriods;

  public UsageBinDetails(String reference, String name,
      List<AvailabilityPeriods> availabilityPeriods) {
    this.reference = reference;
    this.name = name;
    this.availabilityPeriods = availabilityPeriods;
  }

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
