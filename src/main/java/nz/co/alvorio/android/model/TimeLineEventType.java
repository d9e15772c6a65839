/*
 * Source-only string constants for a timeline event's type; ALERT events take today's section date
 * instead of their own.
 */
package nz.co.alvorio.android.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TimeLineEventType {

    String ALERT = "alert";

    String RETAILER = "retailer";

    String CUSTOMER = "customer";

    String NOTIFICATION = "notification_events";
}
