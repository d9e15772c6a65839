/*
 * Models a response whose "data" object carries a "usage" array of DailyUsage entries, kept in the
 * final dailyUsages list of DailyUsages.
 */
package nz.co.alvorio.android.services.dto;

import java.util.List;

import nz.co.alvorio.android.model.DailyUsage;

import com.google.gson.annotations.SerializedName;

public class DailyUsageDto extends ResponseWithResult<DailyUsageDto.DailyUsages> {

  public static class DailyUsages {
    @SerializedName("usage")
    public final List<DailyUsage> dailyUsages;

    public DailyUsages(List<DailyUsage> dailyUsage) {
      this.dailyUsages = dailyUsage;
    }
  }

}
