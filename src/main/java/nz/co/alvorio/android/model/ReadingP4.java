/*
 * Pairs a register number with a reading value kept as text, read from JSON by Gson and passed as
 * a Parcelable. writeToParcel and the Parcel constructor handle the two strings in the same order,
 * register first.
 */
package nz.co.alvorio.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ReadingP4 implements Parcelable {

  public static final Creator<ReadingP4> CREATOR = new Creator<ReadingP4>() {
    @Override
    public ReadingP4 createFromParcel(Parcel in) {
      return new ReadingP4(in);
    }

    @Override
    public ReadingP4[] newArray(int size) {
      return new ReadingP4[size];
    }
  };

  @SerializedName("register_number")
  private String register;

  @SerializedName("reading")
  private String value;

  public ReadingP4(String register, String value) {
    this.register = register;
    this.value = value;
  }

  public String getRegister() {
    return register;
  }

  public String getValue() {
    return value;
  }

  @Override
  public int describeContents() {
    // Returns 0, meaning the parceled contents hold no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(register);
    dest.writeString(value);
  }

  public ReadingP4(Parcel in) {
    register = in.readString();
    value = in.readString();
  }
}
