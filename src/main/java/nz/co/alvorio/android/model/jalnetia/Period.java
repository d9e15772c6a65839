package nz.co.alvorio.android.model.jalnetia;

import java.util.Date;

import z3.b_2;

/**
 * Fields are final. The day count is passed in, not worked out from the two dates.
 */
public class Period {

  @b_2("days")
  public final int days;
  @b_2("start_date")
  public final Date startDate;
  @b_2("end_date")
  public final Date endDate;

  public Period(int days, Date startDate, Date endDate) {
    this.days = days;
    this.startDate = startDate;
    this.endDate = endDate;
  }
}
