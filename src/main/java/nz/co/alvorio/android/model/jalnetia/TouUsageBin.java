package nz.co.alvorio.android.model.jalnetia;

import z3.b_2;

/**
 * Usage for one bin. The descriptor reference and the weekday are plain values, with no lookup or
 * range check here.
 */
public class TouUsageBin {

  @b_2("descriptor_reference")
  private String descriptorReference;
  @b_2("availability_weekday")
  private int availabilityWeekday;
  @b_2("usage")
  private float usage;
  @b_2("colour_index")
  private int colourIndex;

  public TouUsageBin(String descriptorReference, int availabilityWeekday, float usage, int colourIndex) {
    this.descriptorReference = descriptorReference;
    this.availabilityWeekday = availabilityWeekday;
    this.usage = usage;
    this.colourIndex = colourIndex;
  }

  public int getAvailabilityWeekday() {
    return availabilityWeekday;
  }

  public int getColourIndex() {
    return colourIndex;
  }

  public String getDescriptorReference() {
    return descriptorReference;
  }

  public float getUsage() {
    return usage;
  }
}
