/*
 * Holds one day's interval usage values, a per-interval source code list, a source maximum and an
 * optional feed-in credit, all read by Gson. For the parcel, interval values are packed as 16-bit
 * shorts and source codes as single bytes. The Parcel constructor unpacks them in the same order.
 */
package nz.co.alvorio.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.ByteBuffer;
import java.util.Date;

import com.google.gson.annotations.SerializedName;

public class HalfHourUsageOld extends BaseModel implements Parcelable {

    @SerializedName("date")
    private Date usageDate;

    @SerializedName("total_feed_in_credit")
    private Float credit;

    @SerializedName("sources")
    private int[] sources;

    @SerializedName("max_sources")
    private int maxSources;

    @SerializedName("usage")
    private int[] intervals;

    public Float getCredit() {
        return credit;
    }

    public int[] getIntervals() {
        return intervals;
    }

    public int getMaxSources() {
        return maxSources;
    }

    public int[] getSources() {
        return sources;
    }

    public Date getUsageDate() {
        return usageDate;
    }

    //
    // Parcelable

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(usageDate != null ? usageDate.getTime() : -1L);

        // Two bytes per interval; a value outside -32768 to 32767 wraps when it is cast, so 40000
        // reads back as -25536.
        ByteBuffer bb = ByteBuffer.allocate(intervals.length * 2);
        for (int s : intervals) {
            bb.putShort((short) s);
        }
        dest.writeByteArray(bb.array());

        // Source codes are cut to one byte, so only values in -128 to 127 survive unchanged; 200
        // reads back as -56 because the byte is sign-extended on reading.
        byte[] bytes = new byte[sources.length];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) sources[i];
        }
        dest.writeByteArray(bytes);

        dest.writeInt(maxSources);
        // Written as a value so a null credit survives the round trip.
        dest.writeValue(credit);
    }

    public HalfHourUsageOld(Parcel in) {
        long tmpDate = in.readLong();
        this.usageDate = tmpDate == -1L ? null : new Date(tmpDate);
        byte[] usages = in.createByteArray();
        // Halving the byte count gives the interval count, and ByteBuffer's default big-endian
        // order matches the way the writer packed the shorts.
        this.intervals = new int[usages.length / 2];
        ByteBuffer bb = ByteBuffer.wrap(usages);
        for (int i = 0; i < intervals.length; i++) {
            this.intervals[i] = bb.getShort();
        }

        byte[] b = in.createByteArray();
        this.sources = new int[b.length];
        for (int i = 0; i < b.length; i++) {
            this.sources[i] = b[i];
        }

        this.maxSources = in.readInt();
        this.credit = (Float) in.readValue(Float.class.getClassLoader());
    }

    public static final Parcelable.Creator<HalfHourUsageOld> CREATOR = new Parcelable.Creator<HalfHourUsageOld>() {
        public HalfHourUsageOld createFromParcel(Parcel source) {
            return new HalfHourUsageOld(source);
        }

        public HalfHourUsageOld[] newArray(int size) {
            return new HalfHourUsageOld[size];
        }
    };
}
