/*
 * Supplies a shared describeContents of 0 for Parcelable models, meaning no special contents such
 * as file descriptors.
 */
package nz.co.alvorio.android.model;

import android.os.Parcelable;

public abstract class BaseModel implements Parcelable {
    public int describeContents() {
        return 0;
    }
}
