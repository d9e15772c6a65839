/*
 * Holds a label and a cost read from JSON by Gson and makes them Parcelable, so an instance can
 * travel in a Parcel; writeToParcel and the Creator must handle the fields in the same order.
 */
package nz.co.alvorio.android.model.ministatement

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class PremiumProviderDetails(
        @SerializedName("label") val label: String,
        @SerializedName("cost") val cost: Float
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(label)
        out.writeFloat(cost)
    }

    class Creator : Parcelable.Creator<PremiumProviderDetails> {
        /**
         * Fields are read in the order writeToParcel wrote them, label then cost; a null label
         * read from the parcel fails the !! check and throws.
         */
        override fun createFromParcel(parcel: Parcel) = PremiumProviderDetails(
            parcel.readString()!!,
            parcel.readFloat()
        )

        override fun newArray(i: Int) = arrayOfNulls<PremiumProviderDetails>(i)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by name when it
         * recreates the object from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PremiumProviderDetails> = Creator()
    }
}
