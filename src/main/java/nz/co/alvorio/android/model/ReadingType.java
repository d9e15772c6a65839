/*
 * Lists the reading type strings; Property.hasAutomaticReading compares a register's last reading
 * type against ACTUAL. Source retention keeps the annotation only at compile time.
 */
package nz.co.alvorio.android.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ReadingType {
  String ACTUAL = "actual";

  String CUSTOMER = "customer";

  String ESTIMATED = "estimated";

  String DERIVED = "derived";

  String UNKNOWN = "unknown";
}
