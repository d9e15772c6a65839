/*
 * A Parcelable list of WalkthroughPage objects, so a walkthrough can be passed between Android
 * components. It is written with writeTypedList and rebuilt with createTypedArrayList using
 * WalkthroughPage.CREATOR.
 */
package nz.co.alvorio.android.model.walkthrough;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Walkthrough implements Parcelable {

  private final List<WalkthroughPage> pages;

  public Walkthrough(List<WalkthroughPage> pages) {
    this.pages = pages;
  }

  public List<WalkthroughPage> getPages() {
    return pages;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // A null list is written as a marker, and createTypedArrayList reads that marker back as null.
    dest.writeTypedList(this.pages);
  }

  public Walkthrough(Parcel in) {
    this.pages = in.createTypedArrayList(WalkthroughPage.CREATOR);
  }

  /**
   * Android looks up this static field by this exact name to rebuild instances from a Parcel.
   */
  public static final Parcelable.Creator<Walkthrough> CREATOR
      = new Parcelable.Creator<Walkthrough>() {
    @Override
    public Walkthrough createFromParcel(Parcel source) {
      return new Walkthrough(source);
    }

    @Override
    public Walkthrough[] newArray(int size) {
      return new Walkthrough[size];
    }
  };
}
