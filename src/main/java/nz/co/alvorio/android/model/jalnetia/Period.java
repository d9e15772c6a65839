/*
 * Immutable Gson-mapped span made of a day count and start and end dates. days is stored as given
 * and is not computed from the two dates.
 */
package nz.co.alvorio.android.model.jalnetia;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

public class Period {

  @SerializedName("days")
  public final int days;
  @SerializedName("start_date")
  public final Date startDate;
  @SerializedName("end_date")
  public final Date endDate;

  public Period(int days, Date startDate, Date endDate) {
    this.days = days;
    this.startDate = startDate;
    this.endDate = endDate;
  }
}
