/*
 * Implements the push callback x_2 by writing a fixed debug log line via Timber.
 */
package app.push;

import com.urbanairship.push.x_2;

public final class TokenUpdateLogger implements x_2 {

  @Override
  public void a() {
    timber.log.Timber.d("Token Updated");
  }
}
