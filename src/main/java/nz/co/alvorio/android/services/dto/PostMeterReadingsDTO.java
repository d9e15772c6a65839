/*
 * Request body for posting meter readings, serialised as a "readings" array plus an "exception"
 * flag, both fixed at construction.
 */
package nz.co.alvorio.android.services.dto;

import java.util.List;

import nz.co.alvorio.android.model.ReadingP4;

import com.google.gson.annotations.SerializedName;

public class PostMeterReadingsDTO {

  @SerializedName("exception")
  private final boolean exception;

  @SerializedName("readings")
  private final List<ReadingP4> readings;

  public PostMeterReadingsDTO(List<ReadingP4> readings, boolean exception) {
    this.readings = readings;
    this.exception = exception;
  }

  /**
   * Returns the same list reference passed to the constructor.
   */
  public List<ReadingP4> getReadings() {
    return this.readings;
  }
}
