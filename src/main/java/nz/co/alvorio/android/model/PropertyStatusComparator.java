/*
 * Sorts properties by status in the order active, outbound, inbound, archived, and by name within
 * the same status.
 */
package nz.co.alvorio.android.model;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PropertyStatusComparator implements Comparator<Property> {

  /**
   * A status's position in this list is its rank; a status not in the list gets indexOf -1 and
   * sorts before active.
   */
  private final List<String> orderMap = new ArrayList<>();

  public PropertyStatusComparator() {
    orderMap.add(Property.PROPERTY_STATUS_ACTIVE);
    orderMap.add(Property.PROPERTY_STATUS_OUTBOUND);
    orderMap.add(Property.PROPERTY_STATUS_INBOUND);
    orderMap.add(Property.PROPERTY_STATUS_ARCHIVED);
  }

  @Override
  public int compare(Property o1, Property o2) {
    // status and name must be non-null, since equals and compareTo are called on them.
    if (o1.status.equals(o2.status)) {
      return o1.getName().compareTo(o2.getName());
    }

    // Example: active (0) against archived (3) gives -3, so the active property sorts first.
    return orderMap.indexOf(o1.status) - orderMap.indexOf(o2.status);
  }
}
