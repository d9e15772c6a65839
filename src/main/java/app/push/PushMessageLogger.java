package app.push;

import com.urbanairship.push.PushMessage;
import com.urbanairship.push.k_2;

public final class PushMessageLogger implements k_2 {
  @Override
  public void a(PushMessage message, boolean notification) {
    // The format has one %s slot and one argument is passed.
    timber.log.Timber.d("Received push notification. Alert: %s", message.getAlert());
  }
}
