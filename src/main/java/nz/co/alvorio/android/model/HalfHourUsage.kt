package nz.co.alvorio.android.model

import android.os.Parcelable

import java.util.Date

import kotlinx.parcelize.Parcelize

import z3.b_2

@TestableAnnotation
@Parcelize
open class HalfHourUsage(
    @b_2("date")
    val usageDate: Date? = null,
    @b_2("usage")
    val intervals: IntArray = intArrayOf(),
    @b_2("sources")
    val sources: IntArray = intArrayOf(),
    @b_2("max_sources")
    val maxSources: Int? = null,
    @b_2("total_feed_in_credit")
    val credit: Float? = 0f
) : BaseModel(), Parcelable
