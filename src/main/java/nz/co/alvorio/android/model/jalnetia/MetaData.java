/*
 * Gson-mapped metadata holding the server's date plus two Period values read from the "retrieved"
 * and "available" keys. All fields are final and set only through the constructor.
 */
package nz.co.alvorio.android.model.jalnetia;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

public class MetaData {

  @SerializedName("server_date")
  public final Date serverDate;
  @SerializedName("retrieved")
  public final Period retrieved;
  @SerializedName("available")
  public final Period available;

  public MetaData(Date serverDate, Period retrieved, Period available) {
    this.serverDate = serverDate;
    this.retrieved = retrieved;
    this.available = available;
  }
}
