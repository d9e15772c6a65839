/*
 * One legal document link, a title and a URL, filled by Gson from the "title" and "url" keys and
 * parcelled as two strings.
 */
package nz.co.alvorio.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LegalLink extends BaseModel {

    @SerializedName("title")
    public final String title;

    @SerializedName("url")
    public final String url;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads title then url, matching this order; changing either side
        // alone would swap the two fields.
        dest.writeString(title);
        dest.writeString(url);
    }

    public LegalLink(Parcel in) {
        title = in.readString();
        url = in.readString();
    }

    public static final Parcelable.Creator<LegalLink> CREATOR = new Parcelable.Creator<LegalLink>() {
        @Override
        public LegalLink createFromParcel(Parcel in) {
            return new LegalLink(in);
        }

        @Override
        public LegalLink[] newArray(int size) {
            return new LegalLink[size];
        }
    };
}
