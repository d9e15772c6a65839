/*
 * Holds one promotion or referral offer, read from JSON by Gson and carried between Android
 * components as a Parcelable. Unlike Product, it has a no-argument constructor, and most fields
 * have plain setters, so an instance can also be built up field by field. writeToParcel and the
 * Parcel constructor must list the fields in the same order. The nested email template travels as
 * its own Parcelable inside the same parcel.
 */
package nz.co.alvorio.android.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

public class Promotion extends BaseModel {
	@SerializedName(value = "id")
	private int id;
	@SerializedName(value = "name")
	private String name;
	@SerializedName(value = "description")
	private String description;
	@SerializedName(value = "image_url")
	private String imageUrl;
	@SerializedName(value = "preferred_image_url")
	private String preferredImageUrl;
	@SerializedName(value = "start_date")
	private Date startDate;
	@SerializedName(value = "end_date")
	private Date endDate;
	@SerializedName(value = "t_and_c")
	private String termsAndConditions;
	@SerializedName(value = "t_and_c_accepted")
	private boolean termsAndConditionsAccepted;
	/**
	 * A nested object under the "email" key, holding the subject and body text.
	 */
	@SerializedName(value = "email")
	private PromotionEmailTemplate email;
	@SerializedName(value = "dollars_amount")
	private float dollarsAmount;
	@SerializedName(value = "referral_bonus_amount")
	private float referralBonusAmount;
	@SerializedName(value = "referral_link")
	private Uri referralLink;

	/**
	 * Leaves the dates, strings, template and link null, the amounts at 0 and the acceptance flag
	 * false until setters or Gson fill them.
	 */
	public Promotion() {}

	public String getDescription() {
		return description;
	}

	public float getDollarsAmount() {
		return dollarsAmount;
	}

	public PromotionEmailTemplate getEmail() {
		return email;
	}

	public Date getEndDate() {
		return endDate;
	}

	public int getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getName() {
		return name;
	}

	public String getPreferredImageUrl() {
		return preferredImageUrl;
	}

	public float getReferralBonusAmount() {
		return referralBonusAmount;
	}

	public Uri getReferralLink() {
		return referralLink;
	}

	public Date getStartDate() {
		return startDate;
	}

	public String getTermsAndConditions() {
		return termsAndConditions;
	}

	public boolean isTermsAndConditionsAccepted() {
		return termsAndConditionsAccepted;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDollarsAmount(float dollarsAmount) {
		this.dollarsAmount = dollarsAmount;
	}

	public void setEmail(PromotionEmailTemplate email) {
		this.email = email;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setReferralBonusAmount(float referralBonusAmount) {
		this.referralBonusAmount = referralBonusAmount;
	}

	public void setReferralLink(Uri referralLink) {
		this.referralLink = referralLink;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public void setTermsAndConditions(String termsAndConditions) {
		this.termsAndConditions = termsAndConditions;
	}

	public void setTermsAndConditionsAccepted(boolean termsAndConditionsAccepted) {
		this.termsAndConditionsAccepted = termsAndConditionsAccepted;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each value is read back at the same position by Promotion(Parcel), so reorder or extend
		// both together.
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeString(description);
		dest.writeString(imageUrl);
		dest.writeString(preferredImageUrl);
		// A null date is written as -1, which the Parcel constructor maps back to null.
		dest.writeLong(startDate != null ? startDate.getTime() : -1L);
		dest.writeLong(endDate != null ? endDate.getTime() : -1L);
		dest.writeString(termsAndConditions);
		// writeParcelable records the object's class along with its content and accepts null, so a
		// missing template or link round-trips as null.
		dest.writeParcelable(email, flags);
		dest.writeByte((byte) (termsAndConditionsAccepted ? 1 : 0));
		dest.writeFloat(dollarsAmount);
		dest.writeFloat(referralBonusAmount);
		dest.writeParcelable(referralLink, flags);
	}

	/**
	 * Constructor for parcel only
	 */
	public Promotion(Parcel in) {
		id = in.readInt();
		name = in.readString();
		description = in.readString();
		imageUrl = in.readString();
		preferredImageUrl = in.readString();
		long tmpStartDate = in.readLong();
		startDate = (tmpStartDate == -1 ? null : new Date(tmpStartDate));
		long tmpEndDate = in.readLong();
		endDate = (tmpEndDate == -1 ? null : new Date(tmpEndDate));
		termsAndConditions = in.readString();
		// PromotionEmailTemplate's class loader lets readParcelable find that class's CREATOR.
		email = in.readParcelable(PromotionEmailTemplate.class.getClassLoader());
		termsAndConditionsAccepted = in.readByte() != 0;
		dollarsAmount = in.readFloat();
		referralBonusAmount = in.readFloat();
		referralLink = in.readParcelable(Uri.class.getClassLoader());
	}

	/**
	 * Android looks up this field by its name to rebuild Promotions and their arrays from a
	 * Parcel.
	 */
	public static final Parcelable.Creator<Promotion> CREATOR = new Parcelable.Creator<Promotion>() {
		@Override
		public Promotion createFromParcel(Parcel in) {
			return new Promotion(in);
		}

		@Override
		public Promotion[] newArray(int size) {
			return new Promotion[size];
		}
	};
}
