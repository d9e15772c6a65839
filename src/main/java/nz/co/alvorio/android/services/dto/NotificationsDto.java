/*
 * Models a response whose "data" object holds a "notifications" member, read as a single
 * NotificationSettings object rather than a list, in the final notifications field.
 */
package nz.co.alvorio.android.services.dto;

import nz.co.alvorio.android.model.NotificationSettings;

import com.google.gson.annotations.SerializedName;

public class NotificationsDto extends ResponseWithResult<NotificationsDto.NotificationsResult> {

  public static class NotificationsResult {
    @SerializedName("notifications")
    public final NotificationSettings notifications;

    public NotificationsResult(NotificationSettings notifications) {
      this.notifications = notifications;
    }
  }
}
