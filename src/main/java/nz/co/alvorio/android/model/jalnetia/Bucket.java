/*
 * Contract for anything spanning a start time and an end time, both as Date.
 */
package nz.co.alvorio.android.model.jalnetia;

import java.util.Date;

public interface Bucket {

  Date getStartTime();
  Date getEndTime();

}
