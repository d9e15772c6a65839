/*
 * Gson-mapped record for one date, holding its total usage and cost plus a list of TouUsageBin
 * entries.
 */
package nz.co.alvorio.android.model.jalnetia;

import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TouUsage {

  /**
   * Read from the "date" key. How the JSON value becomes a Date depends on the date format set on
   * the Gson instance.
   */
  @SerializedName("date")
  private Date date;
  @SerializedName("usage")
  private float usage;
  @SerializedName("cost")
  private float cost;
  @SerializedName("usage_bins")
  private List<TouUsageBin> usageBins;

  public TouUsage(Date date, float usage, float cost,
      List<TouUsageBin> usageBins) {
    this.date = date;
    this.usage = usage;
    this.cost = cost;
    this.usageBins = usageBins;
  }

  public float getCost() {
    return cost;
  }

  public Date getDate() {
    return date;
  }

  public float getUsage() {
    return usage;
  }

  /**
   * Returns the stored list itself, so any change a caller makes shows up in this object.
   */
  public List<TouUsageBin> getUsageBins() {
    return usageBins;
  }
}
