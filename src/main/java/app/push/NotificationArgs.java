/*
 * Parses a push notification's extras Bundle into fixed fields: a destination built from the int
 * under "d", optional text under "a", and three ints under "c", "i" and "event_object_id".
 * Construction fails with IllegalArgumentException when "d" is absent.
 */
package app.push;

import android.os.Bundle;

import app.crypto.BundleReader;

import nz.co.alvorio.android.model.Destination;
import nz.co.alvorio.android.model.DestinationUtils;

public final class NotificationArgs {
  public final Destination destination;
  public final String text;
  public final int category;
  public final int itemId;
  public final int eventObjectId;

  public NotificationArgs(Bundle extras) throws IllegalArgumentException {
    // Only the key's presence is checked here; a present "d" is then read with 0 as the fallback.
    if (!extras.containsKey("d")) {
      throw new IllegalArgumentException("Required notification extra 'd' is null or empty");
    }

    final int destinationId = BundleReader.getInt(extras, "d", 0);
    destination = DestinationUtils.buildDestinationFromDestinationId(destinationId);
    final String text = extras.getString("a");
    this.text = text != null ? text : null;
    // Each of these three ints is read with -1 as its fallback.
    category = BundleReader.getInt(extras, "c", -1);
    itemId = BundleReader.getInt(extras, "i", -1);
    eventObjectId = BundleReader.getInt(extras, "event_object_id", -1);
  }
}
