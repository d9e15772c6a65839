/*
 * Gson-mapped, parcelable annotation category holding an id, name, icon name and two flags. Only
 * the visible and default flags can change after construction. The parcel constructor must read
 * fields in exactly the order writeToParcel writes them, so the two change together.
 */
package nz.co.alvorio.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Annotation category of a property. Default categories come with the property and can't be
 * deleted; a hidden category keeps its annotations but is no longer offered.
 */
public class Category extends BaseModel {
    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        public Category createFromParcel(Parcel parcel) {
            return new Category(parcel);
        }

        public Category[] newArray(int i) {
            return new Category[i];
        }
    };
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("icon_name")
    private String iconName;
    @SerializedName("visible")
    private boolean visible;
    /**
     * Named isDefault because default is a Java keyword; the JSON key is still default.
     */
    @SerializedName("default")
    private boolean isDefault;

    public Category(String name, String iconName, int id, boolean visible, boolean isDefault) {
        this.name = name;
        this.iconName = iconName;
        this.id = id;
        this.visible = visible;
        this.isDefault = isDefault;
    }

    public Category(Parcel in) {
        // Java evaluates arguments left to right, so the reads come in writeToParcel's order:
        // name, icon name, id, visible, default. Each flag is one byte where any non-zero value
        // means true, so a flag written as 1 reads back as true.
        this(in.readString(), in.readString(), in.readInt(), in.readByte() != 0, in.readByte() != 0);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconName() {
        return iconName;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(iconName);
        dest.writeInt(id);
        dest.writeByte((byte) (visible ? 1 : 0));
        dest.writeByte((byte) (isDefault ? 1 : 0));
    }
}
