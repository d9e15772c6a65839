/*
 * Models a response whose "data" object holds a "usages" array of HalfHourUsage entries, exposed
 * by getHalfHourUsages inside HalfHourUsages.
 */
package nz.co.alvorio.android.services.dto;

import java.util.List;

import nz.co.alvorio.android.model.HalfHourUsage;

import com.google.gson.annotations.SerializedName;

public class HalfHourUsageDto extends ResponseWithResult<HalfHourUsageDto.HalfHourUsages> {

  public class HalfHourUsages {

    @SerializedName("usages")
    private List<HalfHourUsage> halfHourUsages;

    public List<HalfHourUsage> getHalfHourUsages() {
      return halfHourUsages;
    }
  }
}
