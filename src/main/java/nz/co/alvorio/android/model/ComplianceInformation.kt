/*
 * A compliance message with an acceptance flag, parcelled by hand, so writeToParcel and the nested
 * Creator must handle the same fields in the same order.
 */
package nz.co.alvorio.android.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ComplianceInformation(
        @SerializedName("requires_acceptance")
        val requiresAcceptance: Boolean,
        @SerializedName("message")
        val message: String
)  : Parcelable {

    override fun describeContents(): Int {
       return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the flag as 1 or 0, then the message; createFromParcel reads them back in this
        // order.
        dest.let { parcel ->
            parcel.writeInt(if (requiresAcceptance) 1 else 0)
            parcel.writeString(message)
        }
    }

    class Creator : android.os.Parcelable.Creator<ComplianceInformation> {
        override fun createFromParcel(source: Parcel): ComplianceInformation {
            // Any non-zero int reads as true, and a null message string makes the !! throw.
            return ComplianceInformation(
                    source.readInt() != 0,
                    source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ComplianceInformation?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ComplianceInformation> = Creator()
    }
}
