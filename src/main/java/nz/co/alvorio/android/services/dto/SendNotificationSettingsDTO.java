/*
 * Gson body whose single map starts empty. getNotifications returns the live map, not a copy, so
 * callers fill the basic and advanced lists through it.
 */
package nz.co.alvorio.android.services.dto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the notification settings update: {"notifications": {"basic": [...], "advanced": [...]}}.
 */
public class SendNotificationSettingsDTO {

  @SerializedName("notifications")
  private final Map<String, List> notifications = new HashMap<>();

  public Map<String, List> getNotifications() {
    return notifications;
  }
}
