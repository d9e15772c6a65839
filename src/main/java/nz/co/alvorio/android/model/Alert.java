/*
 * Holds a consumer alert mapped from JSON and passed between Android components as a Parcelable.
 * Fields are final and set once, either by the full constructor or by reading a parcel in the
 * order writeToParcel wrote it. Equality goes through hashCode, which covers the consumer id and
 * the four text fields but not the timestamp or the fixed-payment flag.
 */
package nz.co.alvorio.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

import com.google.gson.annotations.SerializedName;

import util.StringUtils;

public class Alert extends BaseModel {
    /**
     * The boolean fixedPaymentUx travels through the parcel as one of these two strings. Anything
     * other than TRUE_ID reads back as false.
     */
    private static String FALSE_ID = "false";
    private static String TRUE_ID = "true";
    public static final Parcelable.Creator<Alert> CREATOR = new Parcelable.Creator<Alert>() {
        public Alert createFromParcel(Parcel parcel) {
            return new Alert(parcel);
        }

        public Alert[] newArray(int i) {
            return new Alert[i];
        }
    };
    @SerializedName("alert_type")
    public final String alertType;
    @SerializedName("consumer_id")
    public final int consumerId;
    @SerializedName("fixed_payment_ux")
    public final boolean fixedPaymentUx;
    @SerializedName("content")
    public final String message;
    @SerializedName("occurred_at")
    public final Date occurredAt;
    @SerializedName("subtitle")
    public final String subtitle;
    @SerializedName("title")
    public final String title;

    public Alert(int consumerId, String alertType, String title, String subtitle, String message, Date occurredAt, boolean fixedPaymentUx) {
        this.consumerId = consumerId;
        this.alertType = alertType;
        this.title = title;
        this.subtitle = subtitle;
        this.message = message;
        this.occurredAt = occurredAt;
        this.fixedPaymentUx = fixedPaymentUx;
    }

    public boolean equals(Object obj) {
        // Two alerts count as equal when their hash values match, so alerts differing only in
        // occurredAt or fixedPaymentUx compare equal.
        return obj instanceof Alert ? ((Alert) obj).hashCode() == hashCode() : super.equals(obj);
    }

    public boolean hasMessage() {
        return StringUtils.isNotEmpty(this.message);
    }

    public boolean hasSubtitle() {
        return StringUtils.isNotEmpty(this.subtitle);
    }

    public int hashCode() {
        // Seeded with 713 plus the consumer id, then each non-null string is folded in as hash*31
        // plus its own hash, and a null field is skipped entirely. Example: consumer 5 with only
        // alertType "a" gives 718*31 + 97 = 22355.
        int hash = 713 + this.consumerId;
        String alertType = this.alertType;
        if (alertType != null) {
            hash = (hash * 31) + alertType.hashCode();
        }
        String title = this.title;
        if (title != null) {
            hash = (hash * 31) + title.hashCode();
        }
        String subtitle = this.subtitle;
        if (subtitle != null) {
            hash = (hash * 31) + subtitle.hashCode();
        }
        String message = this.message;
        return message != null ? (hash * 31) + message.hashCode() : hash;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.consumerId);
        parcel.writeString(this.alertType);
        parcel.writeString(this.title);
        parcel.writeString(this.subtitle);
        parcel.writeString(this.message);
        Date date = this.occurredAt;
        // -1 marks a missing date, so a Date lying exactly at -1 ms would read back as null.
        parcel.writeLong(date != null ? date.getTime() : -1);
        parcel.writeString(this.fixedPaymentUx ? TRUE_ID : FALSE_ID);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one side without the
     * other misaligns every later value.
     */
    public Alert(Parcel parcel) {
        this.consumerId = parcel.readInt();
        this.alertType = parcel.readString();
        this.title = parcel.readString();
        this.subtitle = parcel.readString();
        this.message = parcel.readString();
        long readLong = parcel.readLong();
        this.occurredAt = readLong == -1 ? null : new Date(readLong);
        this.fixedPaymentUx = TRUE_ID.equals(parcel.readString());
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        String AUTO_PAYMENT_PENDING = "auto_payment_pending";
        String AUTO_PURCHASE_PENDING = "auto_purchase_pending";
        String FINAL_METER_READ_NEEDED = "final_meter_read_needed";
        String METER_READ_WANTED = "meter_read_wanted";
        String NO_FALLBACK_PAYMENT_METHOD = "no_fallback_payment_method";
        String SWITCH_YOUR_MATES = "switch_your_mates";
    }
}
