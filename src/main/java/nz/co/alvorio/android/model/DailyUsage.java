/*
 * Holds one day's usage units and cost, keyed by date, with annotations and flags for padded and
 * downloaded days, and is parcelled for Android. Ordering and equality both look only at the date.
 * A list sorted by date can therefore be searched with binarySearchByDate, which wraps the key
 * date in an otherwise empty instance. Two usages on the same date are equal even when their units
 * or cost differ.
 */
package nz.co.alvorio.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class DailyUsage implements Parcelable, Comparable<DailyUsage> {

    @SerializedName("price")
    private float cost;

    @SerializedName("date")
    private Date date;

    @SerializedName("units")
    private float units;

    /**
     * Not mapped to JSON; it is set only through setUsagePeriod and is carried through the parcel.
     */
    private int usagePeriod;

    private List<Annotation> annotations = new ArrayList<>();

    private boolean isPaddedDay = false;

    private boolean isDownloaded = false;

    /**
     * Public and not written to the parcel, so it is false again after unparcelling.
     */
    public boolean isDownloading = false;

    public DailyUsage(Date date, float units, float cost) {
        super();

        this.date = date;
        this.units = units;
        this.cost = cost;
    }

    public static int binarySearchByDate(List<DailyUsage> usages, Date key) {
        // The probe has only its date set, which is all that compareTo reads. The list must
        // already be sorted ascending by date. A miss returns (-(insertion point) - 1), as
        // Collections.binarySearch defines.
        DailyUsage daily = new DailyUsage();
        daily.setDate(key);

        return Collections.binarySearch(usages, daily);
    }

    public void addAnnotation(Annotation annotation) {
        annotations.add(annotation);
    }

    public void clearAnnotations() {
        annotations.clear();
    }

    @Override
    public int compareTo(DailyUsage another) {
        // Throws NullPointerException when either date is null.
        return date.compareTo(another.getDate());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DailyUsage)) {
            return false;
        }

        DailyUsage that = (DailyUsage) o;

        // Null dates are equal to each other; units, cost and annotations are ignored, which
        // matches compareTo.
        if (date != null ? !date.equals(that.date) : that.date != null) {
            return false;
        }

        return true;
    }

    public List<Annotation> getAnnotations() {
        return annotations;
    }

    public float getCost() {
        return cost;
    }

    public Date getDate() {
        return date;
    }

    public float getUnits() {
        return units;
    }

    public int getUsagePeriod() {
        return usagePeriod;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public boolean isPaddedDay() {
        return isPaddedDay;
    }

    public void setCost(float cost) {
        this.cost = cost;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setDownloaded(boolean isDownloaded) {
        this.isDownloaded = isDownloaded;
    }

    public void setIsPaddedDay(boolean isPaddedDay) {
        this.isPaddedDay = isPaddedDay;
    }

    public void setUnits(float units) {
        this.units = units;
    }

    public void setUsagePeriod(int period) {
        this.usagePeriod = period;
    }

    //
    // Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(cost);
        // -1 marks a null date, and the Parcel constructor maps it back to null.
        dest.writeLong(date != null ? date.getTime() : -1L);
        dest.writeFloat(units);
        dest.writeInt(usagePeriod);
        dest.writeTypedList(annotations);
        // Booleans are written as single bytes, 1 for true and 0 for false.
        dest.writeByte(isPaddedDay ? (byte) 1 : 0);
        dest.writeByte(isDownloaded ? (byte) 1 : 0);
    }

    /**
     * Used by binarySearchByDate for its probe; the date stays null and annotations start as an
     * empty list.
     */
    public DailyUsage() {

    }

    /**
     * Reads in exactly the order writeToParcel writes; annotations become a new ArrayList built
     * with Annotation.CREATOR.
     */
    public DailyUsage(Parcel in) {
        this.cost = in.readFloat();
        long tmpDate = in.readLong();
        this.date = tmpDate == -1L ? null : new Date(tmpDate);
        this.units = in.readFloat();
        this.usagePeriod = in.readInt();
        this.annotations = in.createTypedArrayList(Annotation.CREATOR);
        this.isPaddedDay = in.readByte() != 0;
        this.isDownloaded = in.readByte() != 0;
    }

    public static final Parcelable.Creator<DailyUsage> CREATOR = new Parcelable.Creator<DailyUsage>() {
        public DailyUsage createFromParcel(Parcel source) {
            return new DailyUsage(source);
        }

        public DailyUsage[] newArray(int size) {
            return new DailyUsage[size];
        }
    };
}
