/*
 * Holds one rate row: a type string matching the Type constants, a month label, and two float
 * arrays read from the excl and incl keys. Fields are set once, by the constructor or by Gson, and
 * the getters return the arrays themselves, so a caller's edits change this object.
 */
package nz.co.alvorio.android.model;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Rate {

  /**
   * Source retention keeps the annotation only at compile time, while the string constants stay
   * usable at run time.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface Type {
    String BASE = "base";

    String EFFECTIVE = "effective";
  }

  @SerializedName("rate_type")
  private final String rateType;

  @SerializedName("month")
  private final String month;

  @SerializedName("excl")
  private final float[] exclusive;

  @SerializedName("incl")
  private final float[] inclusive;

  public Rate(String rateType, String month, float[] exclusive, float[] inclusive) {
    this.rateType = rateType;
    this.month = month;
    this.exclusive = exclusive;
    this.inclusive = inclusive;
  }

  public float[] getExclusive() {
    return exclusive;
  }

  public float[] getInclusive() {
    return inclusive;
  }

  public String getMonth() {
    return month;
  }

  public String getRateType() {
    return rateType;
  }

}
