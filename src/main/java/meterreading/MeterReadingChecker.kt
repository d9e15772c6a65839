/*
 * Judges how stale meter readings are for the selected account's properties. Each check measures
 * the calendar days between the first register's last reading date, taken in the device time zone,
 * and today, through the static getDaysSinceLastReading. Thresholds come from integer resources,
 * so they can be changed without touching this code. One path answers whether any active property
 * is overdue; the other picks an icon and colour for a single property.
 */
package meterreading

import android.content.Context
import android.graphics.drawable.Drawable
import app.logging.CrashReporter
import app.bytes.ByteUtils
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.model.MeterRegister
import nz.co.alvorio.android.model.Property
import nz.co.alvorio.android.model.TestableAnnotation
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit
import app.ui.sidenav.RelativeTimeFormatter

@TestableAnnotation
class MeterReadingChecker(val context: Context,
                          private val state: UserSession,
                          private val crashReporting: CrashReporter,
                          val timeAgoFormatter: RelativeTimeFormatter) {

    fun hasOverdueReading(): Boolean {
        return try {
            for (property in state.selectedAccount.activeProperties) {
                // Properties without registers are skipped; for the rest only the first register's
                // date is looked at.
                if (property.registers.isNotEmpty()) {
                    val overdueTime: Int = context.resources.getInteger(R.integer.overdue_meter_reading_time_in_days)
                    val daysSinceLastReading = getDaysSinceLastReading(this, property)
                    // A missing reading date counts as 0 days here, so it is not overdue, unlike
                    // getRegisterIndicator; e.g. with a threshold of 30, a reading 30 days old
                    // returns true.
                    if ((daysSinceLastReading ?: 0L) >= overdueTime) {
                        return true
                    }
                }
            }
            false
        } catch (e: Exception) {
            // Any exception while walking the properties is recorded and answered as not overdue.
            crashReporting.recordException(e)
            false
        }
    }

    fun getRegisterIndicator(property: Property?, meterRegister: MeterRegister?): Pair<Drawable?, Int> {
        // The neutral colour with no drawable is returned when the property, register or reading
        // type is null, or when the reading is neither super overdue nor a recent actual
        // smart-meter reading.
        var colourIcon = R.color.alvorio_neutral_2
        var indicator: Drawable? = null
        // The given register only has to supply a non-null reading type; the day count still comes
        // from the property's first register.
        property?.let {
            (meterRegister ?: it.getFirstMeterRegister())?.let { register ->
                register.lastReadingType?.let { returnType ->
                    val daysSinceLastReading = getDaysSinceLastReading(this, it)
                    // No known reading date counts as overdue
                    if (daysSinceLastReading == null
                            || daysSinceLastReading >= context.resources.getInteger(R.integer.super_overdue_meter_reading_time_in_days)) {
                        colourIcon = R.color.alvorio_alert_color
                        indicator = ByteUtils.getDrawable(context, R.drawable.temperature_cold)
                    } else if (it.isSmartMeter && returnType == "actual"
                            && daysSinceLastReading <= context.resources.getInteger(R.integer.maximum_active_until_inactive_days)) {
                        // Green needs a smart meter, reading type "actual" and an age at most the
                        // active-days limit; ages between that and the super-overdue threshold
                        // keep the neutral default.
                        colourIcon = R.color.alvorio_positive_color
                        indicator = ByteUtils.getDrawable(context, R.drawable.power_green)
                    }
                }
            }
        }

        // Only a chosen drawable is tinted, and the returned colour is a resource id rather than a
        // resolved colour.
        indicator?.setTint(context.getColor(colourIcon))
        return Pair(indicator, colourIcon)
    }

    /** How long ago the formatter says a reading was, e.g. "3 days ago". */
    val durationFormatter: RelativeTimeFormatter
        get() = timeAgoFormatter

    /** Days since the property's first register was read; null without a reading date. */
    fun daysSinceLastReading(property: Property): Long? = getDaysSinceLastReading(this, property)

    companion object {

        @JvmStatic
        fun getDaysSinceLastReading(meterReadingChecker: MeterReadingChecker, property: Property): Long? {
            meterReadingChecker.run {
                return property.getFirstMeterRegister()?.let { register ->
                    register.lastReadingDate?.let { date ->
                        ChronoUnit.DAYS.between(
                                ZonedDateTime.ofInstant(Instant.ofEpochMilli(date.time), ZoneId.systemDefault()).toLocalDate(),
                                LocalDate.now())
                    }
                }
            }
        }
    }
}
