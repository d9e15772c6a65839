/*
 * Models one timeline entry mapped by Gson from JSON: ids, type and cause, occurrence and read
 * dates, title, a line-by-line description and a destination id. It also holds two pieces of UI
 * state, an expanded flag and a loading flag. The description array and the expanded flag are
 * created on first access, so their getters never return null. Parcel writing and the Parcel
 * constructor share one fixed field order and store each null date as -1. Equality and hashing
 * look only at consumer id, type, occurrence date and title.
 */
package nz.co.alvorio.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import com.google.gson.annotations.SerializedName;

import dates.DateUtils2;

public class TimeLineEvent extends BaseModel {

    @SerializedName("consumer_id")
    public final int consumerId;

    @SerializedName("type")
    public final String type;

    @SerializedName("cause_type")
    public final String causeType;

    @SerializedName("title")
    public final String title;

    @SerializedName("rich_description")
    public final String richDescription;

    @SerializedName("event_object_id")
    public final int id;

    @SerializedName("txn_id")
    public final int txnId;

    @SerializedName("occurred_at")
    public final Date date;

    @SerializedName("iso8601_read_at")
    public final Date readAt;

    @SerializedName("cause_id")
    public final int causeId;

    /**
     * Numeric destination id, turned into a Destination only when getDestination is called.
     */
    @SerializedName("app_destination")
    private final int appDestination;

    @SerializedName("description")
    private String[] description;

    /**
     * The main constructor does not set this, so it can be null until isExpanded creates it.
     * Returning the AtomicBoolean itself lets callers change this event's flag in place.
     */
    private AtomicBoolean expanded;

    /**
     * Carried through the Parcel as a single byte, 1 for true.
     */
    private boolean isLoading = false;

    public TimeLineEvent(int id, int txnId,
                  int consumerId,
                  String causeType,
                  int causeId,
                  Date date,
                  Date readAt,
                  String type,
                  int appDestination,
                  String title,
                  String[] description,
                  String richDescription) {
        this.id = id;
        this.txnId = txnId;
        this.consumerId = consumerId;
        this.causeType = causeType;
        this.causeId = causeId;
        this.date = date;
        this.readAt = readAt;
        this.type = type;
        this.appDestination = appDestination;
        this.title = title;
        this.description = description;
        this.richDescription = richDescription;
    }

    public Destination getDestination() {
        return DestinationUtils.buildDestinationFromDestinationId(appDestination);
    }

    /**
     * If the description is null we return a String[0]
     *
     * @return String[] for the description
     */
    public String[] getEventDescription() {
        // Stores the empty array so later calls return that same instance.
        if (description == null) {
            description = new String[0];
        }
        return description;
    }

    public String getMultilineDescription() {
        StringBuilder sb = new StringBuilder();

        String[] descriptionArr = getEventDescription();

        // Joins the lines with newlines and adds none at the end, so {"a","b"} becomes "a\nb"; an
        // empty or null description gives "".
        for (int i = 0; i < descriptionArr.length; i++) {
            sb.append(descriptionArr[i]);

            if (i < descriptionArr.length - 1) {
                sb.append("\n");
            }
        }

        return sb.toString();
    }

    public AtomicBoolean isExpanded() {
        if (expanded == null) {
            expanded = new AtomicBoolean(false);
        }
        return expanded;
    }

    public String getRichDescription() {
        return richDescription;
    }

    public String getSectionDescription() {
        // Alert events and events without a date go under the current day's section; all other
        // events go under their occurrence date. type must be non-null here.
        if (date != null && !this.type.equals(TimeLineEventType.ALERT)) {
            return DateUtils2.formatSectionDate(this.date);
        } else {
            return DateUtils2.formatSectionDate(new Date());
        }
    }

    public boolean isLoading() {
        return this.isLoading;
    }

    public void setLoading(boolean isLoading) {

        this.isLoading = isLoading;
    }

    public boolean isRead() {
        return this.readAt != null;
    }

    @Override
    public boolean equals(Object obj) {

        if(obj == this){
            return true;
        }
        if(obj instanceof TimeLineEvent){

            TimeLineEvent that = (TimeLineEvent) obj;

            // Compares only the four fields that hashCode uses; type, date and title must be
            // non-null on this event for the comparison to run.
            if(this.consumerId == that.consumerId && this.type.equals(that.type) && this.date.equals(that.date) && this.title.equals(that.title)){

                return true;

            }else{

                return false;

            }

        }else {

            // Objects of any other type fall back to the superclass check.
            return super.equals(obj);

        }
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination over the same four fields that equals compares, with
        // each null counting as 0.
        int result = consumerId;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (date != null ? date.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.txnId);
        dest.writeInt(this.consumerId);
        dest.writeString(this.causeType);
        dest.writeInt(this.causeId);
        // -1 stands for a null date; the Parcel constructor turns it back into null.
        dest.writeLong(this.date != null ? this.date.getTime() : -1L);
        dest.writeLong(this.readAt != null ? this.readAt.getTime() : -1L);
        dest.writeString(this.type);
        dest.writeInt(this.appDestination);
        dest.writeString(this.title);
        dest.writeStringArray(this.description);
        dest.writeByte(this.isLoading ? (byte) 1 : (byte) 0);
        dest.writeString(this.richDescription);
        // Goes through isExpanded, so a flag that was never touched is written as false instead of
        // failing on null.
        dest.writeByte(isExpanded().get() ? (byte) 1 : (byte) 0);
    }

    /**
     * Must read in exactly the order writeToParcel writes: ints, strings, the two dates as longs,
     * then the description array, the loading byte, the rich description and the expanded byte.
     */
    public TimeLineEvent(Parcel in) {
        this.id = in.readInt();
        this.txnId = in.readInt();
        this.consumerId = in.readInt();
        this.causeType = in.readString();
        this.causeId = in.readInt();
        long tmpDate = in.readLong();
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
        long tmpReadAt = in.readLong();
        this.readAt = tmpReadAt == -1 ? null : new Date(tmpReadAt);
        this.type = in.readString();
        this.appDestination = in.readInt();
        this.title = in.readString();
        this.description = in.createStringArray();
        this.isLoading = in.readByte() != 0;
        this.richDescription = in.readString();
        this.expanded = new AtomicBoolean(in.readByte() != 0);
    }

    public static final Parcelable.Creator<TimeLineEvent> CREATOR = new Parcelable.Creator<TimeLineEvent>() {
        @Override
        public TimeLineEvent createFromParcel(Parcel source) {
            return new TimeLineEvent(source);
        }

        @Override
        public TimeLineEvent[] newArray(int size) {
            return new TimeLineEvent[size];
        }
    };
}
