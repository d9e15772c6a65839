/*
 * Models a response whose "data" object carries a "timeline" array of TimeLineEvent, read into the
 * final entries list of TimelineEntires.
 */
package nz.co.alvorio.android.services.dto;

import java.util.List;

import nz.co.alvorio.android.model.TimeLineEvent;

import com.google.gson.annotations.SerializedName;

public class TimelineEntriesForAccountDto extends ResponseWithResult<TimelineEntriesForAccountDto.TimelineEntires> {

  public static class TimelineEntires {
    @SerializedName("timeline")
    public final List<TimeLineEvent> entries;

    public TimelineEntires(List<TimeLineEvent> entries) {
      this.entries = entries;
    }
  }

}
