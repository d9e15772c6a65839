package nz.co.alvorio.android.model.jalnetia;

import java.util.Date;

import z3.b_2;

/**
 * Server date plus the retrieved and available periods. All fields are final and set once.
 */
public class MetaData {

  @b_2("server_date")
  public final Date serverDate;
  @b_2("retrieved")
  public final Period retrieved;
  @b_2("available")
  public final Period available;

  public MetaData(Date serverDate, Period retrieved, Period available) {
    this.serverDate = serverDate;
    this.retrieved = retrieved;
    this.available = available;
  }
}
