/*
 * Gson-mapped root of a response that holds metadata, a list of usage bin details and a list of
 * daily usage records, each read from its own JSON key.
 */
package nz.co.alvorio.android.model.jalnetia;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class JalneTiaData {

  /**
   * Public and without a getter, unlike the two lists, so callers read metadata directly as a
   * field.
   */
  @SerializedName("metadata")
  public MetaData metadata;
  @SerializedName("usage_bin_details")
  private List<UsageBinDetails> usageBinDetails;
  @SerializedName("daily_usage")
  private List<TouUsage> dailyUsage;

  public JalneTiaData(
      MetaData metadata,
      List<UsageBinDetails> usageBinDetails,
      List<TouUsage> dailyUsage) {

    this.metadata = metadata;
    this.usageBinDetails = usageBinDetails;
    this.dailyUsage = dailyUsage;
  }

  public List<TouUsage> getDailyUsage() {
    return dailyUsage;
  }

  public List<UsageBinDetails> getUsageBinDetails() {
    return usageBinDetails;
  }
}
