/*
 * Bundles the support phone number in raw and display forms, a help URL and the FAQ list, filled
 * by Gson or the constructor and parcelled for passing between Android components. The FAQ list is
 * written as a typed list and rebuilt with FaqItem.CREATOR, so each item round-trips through
 * FaqItem's own parcel code.
 */
package nz.co.alvorio.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Help extends BaseModel {

    @SerializedName("phone_number")
    public final String phoneNumber;

    @SerializedName("phone_number_display")
    public final String phoneNumberDisplay;

    @SerializedName("url")
    public final String url;

    @SerializedName("faqs")
    public final List<FaqItem> faqs;

    public Help(String phoneNumber, String phoneNumberDisplay, String url, List<FaqItem> faqs) {
        this.phoneNumber = phoneNumber;
        this.phoneNumberDisplay = phoneNumberDisplay;
        this.url = url;
        this.faqs = faqs;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these four values in exactly this order.
        dest.writeString(phoneNumber);
        dest.writeString(phoneNumberDisplay);
        dest.writeString(url);
        dest.writeTypedList(faqs);
    }

    public Help(Parcel in) {
        phoneNumber = in.readString();
        phoneNumberDisplay = in.readString();
        url = in.readString();
        faqs = in.createTypedArrayList(FaqItem.CREATOR);
    }

    public static final Parcelable.Creator<Help> CREATOR = new Parcelable.Creator<Help>() {
        @Override
        public Help createFromParcel(Parcel in) {
            return new Help(in);
        }

        @Override
        public Help[] newArray(int size) {
            return new Help[size];
        }
    };
}
