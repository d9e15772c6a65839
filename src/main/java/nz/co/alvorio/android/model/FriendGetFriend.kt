package nz.co.alvorio.android.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import z3.b_2

/**
 * open so the class can be subclassed; Parcelize generates the parcel code from constructor
 * properties.
 */
@TestableAnnotation
@Parcelize
open class FriendGetFriend(
    @b_2("referral_bonus_amount")
    val referralBonusAmount: Double?,
    @b_2("promotion_id")
    val promotionId: Int?,
    @b_2("banned")
    val banned: Boolean
) : Parcelable
