/*
 * Carries one flag for showing an external app link, parcelled as a single int.
 */
package nz.co.alvorio.android.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ExternalAppLinks(@SerializedName("show_evergen") val showEvergen: Boolean) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // Writes 1 or 0, and createFromParcel treats any non-zero value as true.
            writeInt(if (showEvergen) 1 else 0)
        }
    }

    companion object {
        /**
         * Exposed as a static CREATOR field, which Android looks up to rebuild the object from a
         * Parcel.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<ExternalAppLinks> {
            override fun createFromParcel(source: Parcel) = ExternalAppLinks(source.readInt() != 0)
            override fun newArray(size: Int): Array<ExternalAppLinks?> = arrayOfNulls(size)
        }
    }
}
