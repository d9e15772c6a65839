/*
 * Parcelable that moves no data through a parcel. writeToParcel writes nothing and CREATOR reads
 * nothing, returning a new Address. The two sides stay matched because both handle zero bytes.
 */
package nz.co.alvorio.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A property's address as the service sends it. Nothing reads its parts, so it only travels
 * with its Property.
 */
public class Address extends BaseModel {

    public static final Parcelable.Creator<Address> CREATOR = new Parcelable.Creator<Address>() {
        public Address createFromParcel(Parcel in) {
            return new Address();
        }

        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
