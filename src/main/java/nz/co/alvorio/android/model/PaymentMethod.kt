/*
 * Represents a saved payment method that Gson reads from JSON and Android passes between
 * components as a Parcelable. Its type string sets the display label, the pay-later check and
 * whether compliance information applies; a direct debit never requires it. Identity rests on id
 * alone, so equals and hashCode ignore every other field, even though this is a data class.
 * writeToParcel and CREATOR must stay in step: each nullable nested object is preceded by a 0/1
 * presence flag.
 */
package nz.co.alvorio.android.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@TestableAnnotation
data class PaymentMethod(
        @SerializedName("id")
        val id: Int,
        @SerializedName("type")
        val paymentMethodType: String?,
        @SerializedName("name")
        val accountName: String,
        @SerializedName("number")
        val accountNumber: String?,
        @SerializedName("default")
        var isPreferred: Boolean,
        @SerializedName("surcharge")
        val surcharge: Surcharge?,
        @SerializedName("reference_number")
        val referenceNumber: String?,
        @SerializedName("compliance_information")
        val complianceInformation: ComplianceInformation?) : Parcelable {

    val label: String
        get() {
            // A null type gives an empty label, while any unlisted string falls to the generic
            // text.
            return when (paymentMethodType) {
                null -> ""
                "credit_card" -> "Credit card"
                "bpay" -> "BPAY"
                "online_banking" -> "Online banking"
                "direct_debit" -> "Direct debit"
                else -> "unknown payment method"
            }
        }

    fun requiresComplianceInfo(): Boolean {
        // Any method that is not a direct debit and carries compliance info requires it.
        return paymentMethodType != "direct_debit" && complianceInformation != null
    }

    fun requiresComplianceAcceptance(): Boolean {
        // Acceptance needs both applicability and the nested requiresAcceptance flag; e.g. a
        // credit card whose compliance info has requiresAcceptance false returns false.
        return requiresComplianceInfo() && complianceInformation != null && complianceInformation!!.requiresAcceptance
    }

    fun isValid(): Boolean {
        return paymentMethodType != null
    }

    /**
     * True only for online_banking and bpay; a null type never matches.
     */
    fun isPayLaterType() = PAY_LATER_PAYMENT_TYPES.any { it == paymentMethodType }

    /** isPayLaterType() as a property, for callers that read it so. */
    val isPayLaterType: Boolean
        @JvmName("payLaterType") get() = isPayLaterType()

    override fun toString(): String {
        return paymentMethodType ?: "unknown payment method"
    }

    override fun equals(other: Any?): Boolean {
        return if (other is PaymentMethod) {
            // Two methods with the same id are equal even if their names or preferred flags
            // differ.
            other.id == id
        } else super.equals(other)
    }

    override fun hashCode(): Int {
        return id
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(paymentMethodType)
        dest.writeString(accountName)
        dest.writeString(accountNumber)
        // Booleans travel as 1 or 0 and are read back as nonzero.
        dest.writeInt(if (isPreferred) 1 else 0)
        val surcharge = this.surcharge
        if (surcharge == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            surcharge.writeToParcel(dest, flags)
        }
        dest.writeString(referenceNumber)
        val complianceInformation = this.complianceInformation
        if (complianceInformation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            complianceInformation.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        private val PAY_LATER_PAYMENT_TYPES = arrayOf(
                "online_banking",
                "bpay"
        )

        @JvmField
        val CREATOR: Parcelable.Creator<PaymentMethod> = object : Parcelable.Creator<PaymentMethod> {
            // Reads fields in exactly the order writeToParcel wrote them; reordering either side
            // corrupts every later field.
            override fun createFromParcel(`in`: Parcel): PaymentMethod {
                return PaymentMethod(
                        `in`.readInt(),
                        `in`.readString(),
                        `in`.readString(),
                        `in`.readString(),
                        `in`.readInt() != 0,
                        if (`in`.readInt() == 0) null else Surcharge.CREATOR.createFromParcel(`in`),
                        `in`.readString(),
                        if (`in`.readInt() != 0) ComplianceInformation.CREATOR.createFromParcel(`in`) else null)
            }

            override fun newArray(size: Int): Array<PaymentMethod?> {
                return arrayOfNulls(size)
            }
        }
    }
}
