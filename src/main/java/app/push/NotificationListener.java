package app.push;

import com.urbanairship.push.PushMessage;
import com.urbanairship.push.i_2;

/**
 * Keeps the push handler and hands it each notification the user opens.
 */
public final class NotificationListener implements i_2 {
  public final PushHandler handler;

  public NotificationListener(PushHandler handler) {
    this.handler = handler;
  }

  @Override
  public boolean onNotificationOpened(PushMessage message, int notificationId) {
    return handler.onNotificationOpened(message.getPushBundle(), notificationId);
  }
}
