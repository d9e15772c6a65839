/*
 * Holds the last meter reading: its date, value, type and the time since it was taken. Gson can
 * fill it from either of two key sets, and the getters resolve the pair so that either payload
 * shape gives the same answers. Instances can be copied field by field. They are parcelled field
 * by field, with dates written as epoch milliseconds.
 */
package nz.co.alvorio.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

import util.StringUtils;

public class MeterReading extends BaseModel {

    // "read_at" and "reading" are fallbacks for "at" and "value" in the getters
    @SerializedName("read_at")
    private final Date readingDateOther;

    @SerializedName("reading")
    private String lastReadingValueOther;

    @SerializedName("at")
    private Date readingDate;

    @SerializedName("value")
    private String lastReadingValue;

    @SerializedName("type")
    public String readingType;

    @SerializedName("since")
    private long timeSinceReading;

    /**
     * Copy constructor for meter reading
     *
     * @param last the last reading to be used to duplicate fields
     */
    public MeterReading(MeterReading last) {
        // readingDateOther is final, so both branches must assign it; a null source yields a
        // reading whose fields are all null or zero.
        if (last == null) {
            readingDateOther = null;
        } else {
            this.readingDate = last.readingDate;
            this.readingDateOther = last.readingDateOther;
            this.lastReadingValue = last.lastReadingValue;
            this.lastReadingValueOther = last.lastReadingValueOther;
            this.readingType = last.readingType;
            this.timeSinceReading = last.timeSinceReading;
        }
    }

    public String getLastReadingValue() {
        // When "value" fails StringUtils.isNotEmpty, "reading" is returned instead, even if it is
        // empty too.
        return (StringUtils.isNotEmpty(lastReadingValue)) ? lastReadingValue : lastReadingValueOther;
    }

    public int getLastReadingValueAsInt() {
        // Uses "value" with the "reading" fallback, and parseInt throws if the result is not a whole
        // number.
        String strLastReadingValue = MeterRegister.getReadingLessDP(getLastReadingValue());
        return Integer.parseInt(strLastReadingValue);
    }

    public Date getReadingDate() {
        // Only null triggers the fallback here, unlike the value getter, which also treats an
        // empty string as missing.
        return (readingDate == null) ? readingDateOther : readingDate;
    }

    public String getReadingType() {
        return readingType;
    }

    public long getTimeSinceReading() {
        return timeSinceReading;
    }

    public void setReadingDate(Date readingDate) {
        // Sets only the preferred date; the final readingDateOther is untouched and becomes the
        // result again if this is set to null.
        this.readingDate = readingDate;
    }

    //
    // Parcelable

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // -1 marks a null date.
        dest.writeLong(readingDateOther != null ? readingDateOther.getTime() : -1L);
        // The write order of other date, type, date, value, other value and time since is the
        // parcel format that the Parcel constructor reads back.
        dest.writeString(this.readingType);
        dest.writeLong(readingDate != null ? readingDate.getTime() : -1L);
        dest.writeString(this.lastReadingValue);
        dest.writeString(this.lastReadingValueOther);
        dest.writeLong(this.timeSinceReading);
    }

    public MeterReading(Parcel in) {
        long tmpReadingDate = in.readLong();
        this.readingDateOther = tmpReadingDate == -1L ? null : new Date(tmpReadingDate);
        this.readingType = in.readString();
        long tmpReadingDate1 = in.readLong();
        this.readingDate = tmpReadingDate1 == -1L ? null : new Date(tmpReadingDate1);
        this.lastReadingValue = in.readString();
        this.lastReadingValueOther = in.readString();
        this.timeSinceReading = in.readLong();
    }

    public static final Parcelable.Creator<MeterReading> CREATOR = new Parcelable.Creator<MeterReading>() {
        @Override
        public MeterReading createFromParcel(Parcel source) {
            return new MeterReading(source);
        }

        @Override
        public MeterReading[] newArray(int size) {
            return new MeterReading[size];
        }
    };
}
