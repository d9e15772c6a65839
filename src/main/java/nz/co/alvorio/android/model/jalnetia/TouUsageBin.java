/*
 * Gson-mapped usage entry tied to a descriptor reference string, a weekday number and a colour
 * index. Its values are set once in the constructor and are only read after that.
 */
package nz.co.alvorio.android.model.jalnetia;

import com.google.gson.annotations.SerializedName;

public class TouUsageBin {

  @SerializedName("descriptor_reference")
  private String descriptorReference;
  /**
   * A plain int from "availability_weekday". AvailabilityPeriods carries its weekday number as an
   * int in the same way.
   */
  @SerializedName("availability_weekday")
  private int availabilityWeekday;
  @SerializedName("usage")
  private float usage;
  /**
   * The JSON key uses the spelling "colour_index", while ConceptPeriod names its getter
   * getColorIndex.
   */
  @SerializedName("colour_index")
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
