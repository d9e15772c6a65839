/*
 * A day's usage intervals and sources with feed-in credit, read from JSON and parcelled by
 * Parcelize.
 */
package nz.co.alvorio.android.model

import android.os.Parcelable

import java.util.Date

import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

/**
 * Kotlin callers that omit fields get a null date and max sources, empty arrays and zero credit.
 */
@TestableAnnotation
@Parcelize
open class HalfHourUsage(
    @SerializedName("date")
    val usageDate: Date? = null,
    @SerializedName("usage")
    val intervals: IntArray = intArrayOf(),
    @SerializedName("sources")
    val sources: IntArray = intArrayOf(),
    @SerializedName("max_sources")
    val maxSources: Int? = null,
    @SerializedName("total_feed_in_credit")
    val credit: Float? = 0f
) : BaseModel(), Parcelable
