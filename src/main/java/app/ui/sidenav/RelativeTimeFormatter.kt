/*
 * Turns an elapsed Duration into relative-time text. It sorts the milliseconds into fixed ranges
 * and returns the matching string resource, passing a whole count of hours, days, weeks or
 * thirty-day periods where the range uses one.
 */
package app.ui.sidenav

import android.content.Context
import android.text.format.DateUtils
import org.threeten.bp.Duration

class RelativeTimeFormatter(val context : Context)
{

    /**
     * duration.toMillis() throws ArithmeticException when the duration is too large to fit in a
     * long of milliseconds.
     */
    fun format(duration : Duration) : String =
            with(duration.toMillis()) {
                // The ranges are half-open and contiguous from 0, so a negative value falls to the
                // else branch. Counts use integer division: 5 hours 59 minutes gives 5, 20 days
                // gives 2 weeks, and 95 days gives 3 in the else branch.
                when(this) {
                    in 0L until 30 * DateUtils.SECOND_IN_MILLIS -> context.getString(2131886649)
                    in 30 * DateUtils.SECOND_IN_MILLIS until DateUtils.MINUTE_IN_MILLIS -> context.getString(2131886656)
                    in DateUtils.MINUTE_IN_MILLIS until DateUtils.HOUR_IN_MILLIS -> context.getString(2131886650)
                    in DateUtils.HOUR_IN_MILLIS until 2 * DateUtils.HOUR_IN_MILLIS -> context.getString(2131886653)
                    in 2 * DateUtils.HOUR_IN_MILLIS until DateUtils.DAY_IN_MILLIS -> context.getString(2131886648, this / DateUtils.HOUR_IN_MILLIS)
                    in DateUtils.DAY_IN_MILLIS until 2 * DateUtils.DAY_IN_MILLIS -> context.getString(2131886652)
                    in 2 * DateUtils.DAY_IN_MILLIS until DateUtils.WEEK_IN_MILLIS -> context.getString(2131886647, this / DateUtils.DAY_IN_MILLIS)
                    in DateUtils.WEEK_IN_MILLIS until 2 * DateUtils.WEEK_IN_MILLIS -> context.getString(2131886655)
                    in 2 * DateUtils.WEEK_IN_MILLIS until 30 * DateUtils.DAY_IN_MILLIS -> context.getString(2131886657, this / DateUtils.WEEK_IN_MILLIS)
                    in 30 * DateUtils.DAY_IN_MILLIS until 60 * DateUtils.DAY_IN_MILLIS -> context.getString(2131886654)
                    else -> context.getString(2131886651, this / (30 * DateUtils.DAY_IN_MILLIS))
                }
            }

}
