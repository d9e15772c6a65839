/*
 * Models a notification setting with a type, push id, title and a push on/off flag, which is the
 * only mutable field. It maps to JSON and is parceled for Android, with subclasses appending their
 * own fields after these four. clone builds a new instance from the current values.
 */
package nz.co.alvorio.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BasicNotification extends BaseModel implements Parcelable {
    public static final Parcelable.Creator<BasicNotification> CREATOR = new Parcelable.Creator<BasicNotification>() {
        public BasicNotification createFromParcel(Parcel parcel) {
            return new BasicNotification(parcel);
        }

        public BasicNotification[] newArray(int i) {
            return new BasicNotification[i];
        }
    };
    @SerializedName("push_id")
    public final String pushId;
    @SerializedName("type")
    public final String notificationType;
    @SerializedName("push_enabled")
    private boolean isPushEnabled;
    @SerializedName("title")
    public final String title;

    public BasicNotification(String notificationType, String pushId, boolean isPushEnabled, String title) {
        this.notificationType = notificationType;
        this.pushId = pushId;
        this.isPushEnabled = isPushEnabled;
        this.title = title;
    }

    public boolean isPushEnabled() {
        return this.isPushEnabled;
    }

    public void setPushEnabled(boolean pushEnabled) {
        this.isPushEnabled = pushEnabled;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pushId);
        dest.writeString(this.notificationType);
        // The push flag is written as a single byte, 1 for enabled, and any nonzero byte reads
        // back as true.
        dest.writeByte(this.isPushEnabled ? (byte) 1 : 0);
        String title = this.title;
        // A null title is written as an empty string, so a notification that passes through a
        // parcel comes back with "" instead of null.
        dest.writeString(title != null ? title : "");
    }

    @Override
    public BasicNotification clone() {
        return new BasicNotification(this.notificationType, this.pushId, this.isPushEnabled, this.title);
    }

    /**
     * Reads in the same order as writeToParcel. Subclasses call this first and then read their own
     * fields.
     */
    public BasicNotification(Parcel in) {
        this.pushId = in.readString();
        this.notificationType = in.readString();
        this.isPushEnabled = in.readByte() != 0;
        this.title = in.readString();
    }
}
