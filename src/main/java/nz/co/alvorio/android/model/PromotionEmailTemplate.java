/*
 * Holds the subject and body text of a promotion email, nested inside Promotion and rebuilt from a
 * Parcel through CREATOR. Both fields are final, so their values are fixed once constructed and
 * only read afterwards.
 */
package nz.co.alvorio.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PromotionEmailTemplate extends BaseModel {
	@SerializedName(value = "subject")
	private final String subject;
	@SerializedName(value = "body")
	private final String body;

	/**
	 * Constructor for parcel only
	 */
	public PromotionEmailTemplate(Parcel in) {
		// Reads subject before body, the same order writeToParcel writes them; swapping either
		// side would swap the two strings.
		subject = in.readString();
		body = in.readString();
	}

	public String getBody() {
		return body;
	}

	public String getSubject() {
		return subject;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(subject);
		dest.writeString(body);
	}

	public static final Parcelable.Creator<PromotionEmailTemplate> CREATOR = new Parcelable.Creator<PromotionEmailTemplate>() {
		@Override
		public PromotionEmailTemplate createFromParcel(Parcel in) {
			return new PromotionEmailTemplate(in);
		}

		@Override
		public PromotionEmailTemplate[] newArray(int size) {
			return new PromotionEmailTemplate[size];
		}
	};
}
