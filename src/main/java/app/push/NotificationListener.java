package app.push;

import com.urbanairship.push.i_2;

/**
 * Keeps the push handler; no callbacks are overridden here.
 */
public final class NotificationListener implements i_2 {
  public final PushHandler handler;

  public NotificationListener(PushHandler handler) {
    this.handler = handler;
  }
}
