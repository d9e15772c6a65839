/*
 * Holds one register reading (register number, reading type and numeric value), filled by Gson and
 * passed between Android components as a Parcelable. The Parcel constructor is the only
 * constructor, and writeToParcel writes the three fields in the order it reads them, so the two
 * must change together.
 */
package nz.co.alvorio.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Reading extends BaseModel {

  /**
   * Rebuilds each instance through the Parcel constructor below.
   */
  public static final Parcelable.Creator<Reading> CREATOR = new Parcelable.Creator<Reading>() {
    @Override
    public Reading createFromParcel(Parcel in) {
      return new Reading(in);
    }

    @Override
    public Reading[] newArray(int size) {
      return new Reading[size];
    }
  };

  @SerializedName("register_number")
  private String registerNumber;

  @SerializedName("reading_type")
  private String readingType;

  /**
   * Stored as a float, whereas ReadingP4 keeps its reading as a String.
   */
  @SerializedName("reading_value")
  private float readingValue;

  public Reading(Parcel in) {
    registerNumber = in.readString();
    readingType = in.readString();
    readingValue = in.readFloat();
  }

  public String getReadingType() {
    return readingType;
  }

  public float getReadingValue() {
    return readingValue;
  }

  public String getRegisterNumber() {
    return registerNumber;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This order must mirror the Parcel constructor: register number, then reading type, then
    // value.
    dest.writeString(registerNumber);
    dest.writeString(readingType);
    dest.writeFloat(readingValue);
  }
}
