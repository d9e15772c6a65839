/*
 * Referral details read from JSON; Parcelize generates the parcelling from the constructor
 * properties, and the bonus amount and promotion id may be null.
 */
package nz.co.alvorio.android.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

@TestableAnnotation
@Parcelize
open class FriendGetFriend(
    @SerializedName("referral_bonus_amount")
    val referralBonusAmount: Double?,
    @SerializedName("promotion_id")
    val promotionId: Int?,
    @SerializedName("banned")
    val banned: Boolean
) : Parcelable
