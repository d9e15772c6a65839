@file:JvmName("DisplayDates")

package dates

import java.util.Date

/**
 * The month and year, e.g. "Mar 2024".
 */
fun Date.formatForDisplay(): String = DateUtils2.format(DateUtils2.getFormatter("MMM yyyy"), this)
