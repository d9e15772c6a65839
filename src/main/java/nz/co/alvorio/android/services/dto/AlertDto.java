/*
 * Models a response whose "data" object holds an "alerts" array, read into a list of Alert
 * alongside the inherited version and result fields.
 */
package nz.co.alvorio.android.services.dto;

import java.util.List;

import nz.co.alvorio.android.model.Alert;

import com.google.gson.annotations.SerializedName;

public class AlertDto extends ResponseWithResult<AlertDto.AlertsResult> {
  public static class AlertsResult {
    @SerializedName("alerts")
    public final List<Alert> alerts;

    public AlertsResult(List<Alert> alerts) {
      this.alerts = alerts;
    }
  }
}
