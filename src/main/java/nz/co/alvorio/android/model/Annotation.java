/*
 * Represents a dated annotation with a category, description and start and end times, mapped from
 * JSON and carried through Android parcels. The end time is kept as the raw string and parsed each
 * time getEndDate is called, while the start time is stored as a Date. The category object, usage
 * period and overlap flag can be assigned through setters. Annotations sort by start date.
 */
package nz.co.alvorio.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.util.Date;

import com.google.gson.annotations.SerializedName;

import dates.DateUtils2;
import util.StringUtils;

public class Annotation extends BaseModel implements Comparable<Annotation> {
    public static final Parcelable.Creator<Annotation> CREATOR = new Parcelable.Creator<Annotation>() {
        public Annotation createFromParcel(Parcel parcel) {
            return new Annotation(parcel);
        }

        public Annotation[] newArray(int i) {
            return new Annotation[i];
        }
    };
    @SerializedName("category_id")
    private int categoryId;
    private Category category;
    @SerializedName("description")
    private String description;
    @SerializedName("ended_at")
    private String endDate;
    @SerializedName("id")
    private int id;
    private boolean isOverlapping = false;
    @SerializedName("started_at")
    private Date startDate;
    private int usagePeriod;

    public Annotation(Parcel in) {
        this.id = in.readInt();
        // -1 is the value writeToParcel writes for a null start date.
        long time = in.readLong();
        this.startDate = time == -1 ? null : new Date(time);
        this.endDate = in.readString();
        this.categoryId = in.readInt();
        this.description = in.readString();
        // Category's own class loader is passed so the nested Parcelable can be recreated.
        this.category = (Category) in.readParcelable(Category.class.getClassLoader());
        this.usagePeriod = in.readInt();
        this.isOverlapping = in.readByte() != 0;
    }

    public Category getCategory() {
        return this.category;
    }

    public int getCategoryId() {
        return this.categoryId;
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * Returns null both when StringUtils.isEmpty reports the stored string empty and when parsing
     * fails; in the second case the parse exception is only printed. A fresh Date is produced on
     * every call.
     */
    public Date getEndDate() {
        if (!StringUtils.isEmpty(this.endDate)) {
            try {
                return DateUtils2.parseIsoDateTime(this.endDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public int getId() {
        return this.id;
    }

    public Date getStartDate() {
        return this.startDate;
    }

    public int getUsagePeriod() {
        return this.usagePeriod;
    }

    public boolean isOverlapping() {
        return this.isOverlapping;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setIsOverlapping(boolean isOverlapping) {
        this.isOverlapping = isOverlapping;
    }

    public void setUsagePeriod(int usagePeriod) {
        this.usagePeriod = usagePeriod;
    }

    /**
     * Field order here must match the Parcel constructor exactly: id, start time, end string,
     * category id, description, category, usage period, overlap byte.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        Date date = this.startDate;
        dest.writeLong(date != null ? date.getTime() : -1);
        dest.writeString(this.endDate);
        dest.writeInt(this.categoryId);
        dest.writeString(this.description);
        dest.writeParcelable(this.category, flags);
        dest.writeInt(this.usagePeriod);
        dest.writeByte(this.isOverlapping ? (byte) 1 : 0);
    }

    /**
     * Orders annotations by start date, earliest first, so sorting a list yields chronological
     * order.
     */
    public int compareTo(Annotation another) {
        return getStartDate().compareTo(another.getStartDate());
    }
}
