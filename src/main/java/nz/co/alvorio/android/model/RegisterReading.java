/*
 * Holds a meter register's read time and its list of readings. It is filled by Gson from the
 * read_at and readings keys, or rebuilt from an Android Parcel, and it sorts by read time. The
 * Parcel constructor must read in the order writeToParcel writes: the time as a long, then the
 * typed list.
 */
package nz.co.alvorio.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class RegisterReading extends BaseModel implements Comparable<RegisterReading> {

    @SerializedName("read_at")
    private Date readTime;

    @SerializedName("readings")
    private List<Reading> readings;

    public RegisterReading(Date readTime, List<Reading> readings) {
        this.readTime = readTime;
        this.readings = readings;
    }

    public RegisterReading(Parcel in) {

        long time = in.readLong();

        // -1 is the marker writeToParcel stores for a null read time, so it maps back to null
        // here.
        readTime  = time != -1 ?  new Date(time) : null;

        readings = in.createTypedArrayList(Reading.CREATOR);

    }

    public Date getReadTime() {
        return readTime;
    }

    public List<Reading> getReadings() {
        return readings;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeLong(this.readTime != null ? this.readTime.getTime() : -1L);

        dest.writeTypedList(this.readings);

    }

    public static final Parcelable.Creator<RegisterReading> CREATOR = new Parcelable.Creator<RegisterReading>() {
        @Override
        public RegisterReading createFromParcel(Parcel in) {
            return new RegisterReading(in);
        }

        @Override
        public RegisterReading[] newArray(int size) {
            return new RegisterReading[size];
        }
    };

    @Override
    public int compareTo(RegisterReading registerReading) {
        // Orders by read time alone; both this reading and the other need a non-null read time.
        return readTime.compareTo(registerReading.getReadTime());
    }
}
