@file:JvmName("FullDates")

package util

import dates.DateUtils2
import java.util.Date

/**
 * The date in full on one line, e.g. "Monday, 4 March 2024".
 */
fun fullDateSingleString(date: Date): String = DateUtils2.format(DateUtils2.getFormatter("EEEE, d MMMM yyyy"), date)
