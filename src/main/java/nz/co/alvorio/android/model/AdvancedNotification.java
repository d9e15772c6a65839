/*
 * Extends a basic notification with a configuration value and an email switch, adding both to JSON
 * mapping and to Android parceling. Writing puts the superclass fields first and then these two.
 * The parcel constructor reads in the same sequence, so both sides must change together. Two
 * helpers test the notification type against fixed type strings.
 */
package nz.co.alvorio.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AdvancedNotification extends BasicNotification {
    public static final Parcelable.Creator<AdvancedNotification> CREATOR = new Parcelable.Creator<AdvancedNotification>() {
        public AdvancedNotification createFromParcel(Parcel parcel) {
            return new AdvancedNotification(parcel);
        }

        public AdvancedNotification[] newArray(int i) {
            return new AdvancedNotification[i];
        }
    };
    @SerializedName("config_value")
    private int configValue;
    @SerializedName("email_enabled")
    private boolean isEmailEnabled;

    public AdvancedNotification(String notificationType, String pushId, boolean isPushEnabled, int configValue, boolean isEmailEnabled, String title) {
        super(notificationType, pushId, isPushEnabled, title);
        this.configValue = configValue;
        this.isEmailEnabled = isEmailEnabled;
    }

    public int getConfigValue() {
        return this.configValue;
    }

    public boolean isEmailEnabled() {
        return this.isEmailEnabled;
    }

    /**
     * The literal is on the left, so a null notificationType yields false instead of throwing.
     */
    public boolean isLowPowerBalanceNotification() {
        return "low_power_balance".equals(this.notificationType);
    }

    public boolean isMeterReadingScheduledNotification() {
        return "meter_read_is_scheduled".equals(this.notificationType);
    }

    public void setConfigValue(int configValue) {
        this.configValue = configValue;
    }

    public void setEmailEnabled(boolean emailEnabled) {
        this.isEmailEnabled = emailEnabled;
    }

    /**
     * The boolean goes out as one byte, 1 or 0, and the reader treats any nonzero byte as true.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.configValue);
        dest.writeByte(this.isEmailEnabled ? (byte) 1 : 0);
    }

    @Override
    public AdvancedNotification clone() {
        // Push state is read through isPushEnabled() because that field is private in the
        // superclass. The result is a new notification carrying the same values.
        return new AdvancedNotification(this.notificationType, this.pushId, isPushEnabled(), this.configValue, this.isEmailEnabled, this.title);
    }

    public AdvancedNotification(Parcel in) {
        super(in);
        this.configValue = in.readInt();
        this.isEmailEnabled = in.readByte() != 0;
    }
}
