/*
 * Builds an AccountUsage colour set from an account's utility type: a fresh base map from c gets
 * key 1 set to the type's accent, and the same accent is passed alongside it.
 */
package com.google.common.primitives

import colours.AccountUsage
import colours.UsageColour

import java.util.HashMap

import nz.co.alvorio.android.R
import nz.co.alvorio.android.model.AccountModel

object a_2 {
    @JvmStatic
    fun a(account: AccountModel): AccountUsage {
        return b(account.accountUtilityType)
    }

    @JvmStatic
    fun b(utilityType: String): AccountUsage {
        // Matching is exact and case-sensitive; gas alone uses the gas accent, while electricity,
        // multiple and any other string all use the electricity accent.
        return when (utilityType) {
            "electricity" -> {
                val iconMap = c()
                iconMap[1] = UsageColour(R.color.electricity_graph_accent)
                AccountUsage(R.color.electricity_graph_accent, iconMap)
            }
            "gas" -> {
                val iconMap = c()
                iconMap[1] = UsageColour(R.color.gas_graph_accent)
                AccountUsage(R.color.gas_graph_accent, iconMap)
            }
            "multiple" -> {
                val iconMap = c()
                iconMap[1] = UsageColour(R.color.electricity_graph_accent)
                AccountUsage(R.color.electricity_graph_accent, iconMap)
            }
            else -> { // Fallback to electricity
                val iconMap = c()
                iconMap[1] = UsageColour(R.color.electricity_graph_accent)
                AccountUsage(R.color.electricity_graph_accent, iconMap)
            }
        }
    }

    @JvmStatic
    fun c(): HashMap<Int, UsageColour> {
        // A new map is made per call, so callers of b can change theirs freely; keys 0 and 6 share
        // one colour, key 1 is left for b and key 5 is never set.
        val icons = HashMap<Int, UsageColour>()
        icons[0] = UsageColour(R.color.twilight_blue)
        icons[6] = UsageColour(R.color.twilight_blue)
        icons[2] = UsageColour(2131099959)
        icons[3] = UsageColour(R.color.snow_white)
        icons[4] = UsageColour(2131099958)
        return icons
    }

    // folds the high 32 bits into the low ones, as Long.hashCode does
    @JvmStatic
    fun d(value: Long): Int = (value xor (value ushr 32)).toInt()
}
