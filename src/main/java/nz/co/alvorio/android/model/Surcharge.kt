/*
 * Surcharge percentage and disclaimer text, read by Gson and made Parcelable so PaymentMethod can
 * nest it inside its own parcel after a presence flag.
 */
package nz.co.alvorio.android.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Surcharge(
        @SerializedName("percentage") val percentage: Double,
        @SerializedName("disclaimer") val disclaimer: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(percentage)
        dest.writeString(disclaimer)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Surcharge> = object : Parcelable.Creator<Surcharge> {
            override fun createFromParcel(`in`: Parcel): Surcharge {
                // Reads the double and then the string, matching the order writeToParcel uses;
                // both sides must change together.
                return Surcharge(`in`.readDouble(), `in`.readString())
            }

            override fun newArray(size: Int): Array<Surcharge?> {
                return arrayOfNulls(size)
            }
        }
    }
}
