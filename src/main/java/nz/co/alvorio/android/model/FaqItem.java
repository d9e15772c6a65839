/*
 * One question-and-answer pair that Gson fills from "question" and "answer" and that is parcelled
 * as two strings.
 */
package nz.co.alvorio.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FaqItem extends BaseModel {

    @SerializedName("question")
    public final String question;

    @SerializedName("answer")
    public final String answer;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the strings in this same order, so swapping these two lines
        // would swap question and answer after a round trip.
        dest.writeString(question);
        dest.writeString(answer);
    }

    public FaqItem(Parcel in) {
        question = in.readString();
        answer = in.readString();
    }

    public static final Parcelable.Creator<FaqItem> CREATOR = new Parcelable.Creator<FaqItem>() {
        @Override
        public FaqItem createFromParcel(Parcel in) {
            return new FaqItem(in);
        }

        @Override
        public FaqItem[] newArray(int size) {
            return new FaqItem[size];
        }
    };
}
