/*
 * Keeps promotion state in shared preferences: the current customer's promotion id under one key
 * and a seen flag for the manage-alerts snackbar under another. The snackbar is due only when the
 * session's promotion id differs from one stored earlier and the seen flag is unset.
 */
package promotion

import android.content.SharedPreferences
import android.content.res.Resources
import nz.co.alvorio.android.core.UserSession

class PromotionPreferences(val state: UserSession,
                           val sharedPreferences: SharedPreferences,
                           val resources: Resources) : PromotionStore {

    override fun markSnackbarSeen() {
        sharedPreferences.edit().putBoolean("USER_ALREADY_SAW_MANAGE_ALERTS_SNACKBAR_MESSAGE", true).apply()
    }
    override fun storePromotionId() {
        // Nothing is written when the customer, the friend data or the promotion id is null.
        val id = state.customer?.friendGetFriend?.promotionId?.toInt()
        id?.let {
            sharedPreferences.edit().putInt("PROMOTION_ID", it).apply()
        }
    }

    override fun shouldShowSnackbar(): Boolean {
        return isPromotionChanged() && !sharedPreferences.getBoolean("USER_ALREADY_SAW_MANAGE_ALERTS_SNACKBAR_MESSAGE", false)
    }

    fun isPromotionChanged(): Boolean {
       return state.customer?.let {customer ->
            customer.friendGetFriend?.promotionId?.let {promotionId ->
                val id = promotionId.toInt()
                val storedId = sharedPreferences.getInt("PROMOTION_ID", -1)
                // -1 means nothing stored yet, so a first run does not count as changed; e.g.
                // stored 5 and current 7 gives true, stored -1 gives false. A null customer or
                // promotion id also gives false.
                return !(storedId == -1 || storedId == id)
            }
        } ?: false
    }
}
