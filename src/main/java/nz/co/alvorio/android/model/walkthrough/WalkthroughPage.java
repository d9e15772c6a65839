/*
 * One page of a walkthrough: image, title and detail strings, colours kept as strings, link and
 * button texts with their URLs, and contact-us and last-page flags. The only constructor reads
 * from a Parcel, so instances come from unparcelling. writeToParcel and that constructor must keep
 * the same field order.
 */
package nz.co.alvorio.android.model.walkthrough;

import android.os.Parcel;
import android.os.Parcelable;

public class WalkthroughPage implements Parcelable {

    private String image;
    private String title;
    private String detail;
    /**
     * Both colours are stored as raw strings, and this class does not parse them.
     */
    private String backgroundColor;
    private String statusBarColor;
    private boolean contactUs;
    private String linkText;
    private String linkUrl;
    private String buttonText;
    private String buttonUrl;
    private boolean lastPage;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public String getDetail() {
        return detail;
    }

    public String getImage() {
        return image;
    }

    public String getLinkText() {
        return linkText;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getStatusBarColor() {
        return statusBarColor;
    }

    public String getTitle() {
        return title;
    }

    public boolean isContactUs() {
        return contactUs;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout. The constructor reads the fields back in exactly this
        // sequence, so adding or moving a field needs the same change in both places, or later
        // values land in the wrong fields.
        dest.writeString(this.image);
        dest.writeString(this.title);
        dest.writeString(this.detail);
        dest.writeString(this.backgroundColor);
        dest.writeString(this.statusBarColor);
        // Each boolean is encoded as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.contactUs ? (byte) 1 : (byte) 0);
        dest.writeString(this.linkText);
        dest.writeString(this.linkUrl);
        dest.writeString(this.buttonText);
        dest.writeString(this.buttonUrl);
        dest.writeByte(this.lastPage ? (byte) 1 : (byte) 0);
    }

    public WalkthroughPage(Parcel in) {
        this.image = in.readString();
        this.title = in.readString();
        this.detail = in.readString();
        this.backgroundColor = in.readString();
        this.statusBarColor = in.readString();
        // Any non-zero byte reads as true, which matches the 1 written for true.
        this.contactUs = in.readByte() != 0;
        this.linkText = in.readString();
        this.linkUrl = in.readString();
        this.buttonText = in.readString();
        this.buttonUrl = in.readString();
        this.lastPage = in.readByte() != 0;
    }

    /**
     * Android finds this field by name when unparcelling, and that includes the
     * createTypedArrayList call in Walkthrough.
     */
    public static final Parcelable.Creator<WalkthroughPage> CREATOR
            = new Parcelable.Creator<WalkthroughPage>() {
        @Override
        public WalkthroughPage createFromParcel(Parcel source) {
            return new WalkthroughPage(source);
        }

        @Override
        public WalkthroughPage[] newArray(int size) {
            return new WalkthroughPage[size];
        }
    };
}
