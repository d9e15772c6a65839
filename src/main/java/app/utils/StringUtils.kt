/*
 * ASCII-only case helpers, a relative-time label for a date, a view-tag setter and a name
 * sanitizer.
 */
package app.utils

import android.content.Context
import android.view.View
import androidx.activity.OnBackPressedDispatcherOwner
import dates.DateUtils2
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

/** Case-insensitive comparison that only folds the ASCII letters. */
fun String.equalsIgnoreCase(other: String): Boolean {
    val aLength: Int = length
    if (this === other) {
        return true
    }
    if (aLength != other.length) {
        return false
    }
    var i = 0
    while (i < aLength) {
        val charA: Char = this[i]
        val charB: Char = other[i]
        // Equal characters of any kind pass without the letter check.
        if (charA != charB) {
            // OR-ing 0x20 lowercases an ASCII capital, and subtracting 'a' maps a..z to 0..25. Any
            // other char ends up at 26 or above and fails: '@' gives -1, which wraps to 0xFFFF.
            val lowerA: Char = ((charA.code or 0x20) - 'a'.code).toChar()
            val lowerB: Char = ((charB.code or 0x20) - 'a'.code).toChar()
            if (lowerA.code >= 26 || lowerA != lowerB) {
                return false
            }
        }
        i++
    }
    return true
}


fun Date.getRelativeTimeSpanString(context: Context): String {
    // shift the server (UTC) time into local time before comparing with now
    val offsetLocal = TimeZone.getDefault().getOffset(Date().time)
    val offset =
        TimeZone.getTimeZone("UTC").getOffset(Date().time) - offsetLocal
    val now = Date().time
    val timeZs: Long = this.time - offset
    val timeDiff: Long = now - timeZs

    // A date in the future gives a negative difference and lands in this first case.
    if (timeDiff < 30000L) {
        return context.getString(2131886649)
    }
    if (timeDiff < 60000L) {
        return context.getString(2131886656)
    }
    if (timeDiff < 3600000L) {
        return context.getString(2131886650)
    }
    if (timeDiff < 86400000L) {
        // Hours are whole hours from integer division, so 90 minutes gives 1 and the singular
        // string.
        val hours = (timeDiff / 3600000L).toInt()
        if (hours == 1) {
            return context.getString(2131886653)
        }
        return context.getString(2131886648, hours)
    }
    if (timeDiff < 604800000L) {
        // Days are rounded, not truncated: 36 hours gives 2, and exactly 24 hours reaches here as
        // 1.
        val days = Math.round(timeDiff / 8.64E7f)
        if (days == 1) {
            return context.getString(2131886652)
        }
        return context.getString(2131886647, days)
    }
    val calendar = GregorianCalendar(Locale.ENGLISH)
    calendar.timeInMillis = timeZs
    val localTime = calendar.time
    // Older dates are shown as day/month/year, and the formatting runs while holding the
    // DateUtils2 class lock.
    return synchronized(DateUtils2::class.java) {
        DateUtils2.formatDate(DateUtils2.getDateFormat("dd/MM/yyyy"), localTime)
    }
}


fun View.setViewTag(tag: OnBackPressedDispatcherOwner) {
    setTag(2131363190, tag)
}


fun String.asciiToLowerCase(): String {
    val strLen = length
    var i = 0
    while (i < strLen) {
        val c1: Char = get(i)
        // The receiver is returned untouched when it has no capital. Otherwise copying starts at
        // the first capital, and the inner loop converts the rest from that index.
        if (c1 in 'A'..'Z') {
            val charArray: CharArray = toCharArray()
            while (i < strLen) {
                val c2: Char = charArray[i]

                if (c2 in 'A'..'Z') {
                    // XOR with 0x20 flips the ASCII case bit, turning 'A'..'Z' into 'a'..'z'.
                    charArray[i] = (c2.code xor 0x20).toChar()
                }
                i++
            }

            return String(charArray)
        }
        i++
    }
    return this
}


/**
 * Mirror of asciiToLowerCase for 'a'..'z'.
 */
fun String.asciiToUpperCase(): String {
    val strLen = length
    var i = 0
    while (i < strLen) {
        val c1: Char = get(i)

        if (c1 in 'a'..'z') {
            val charArray: CharArray = toCharArray()
            while (i < strLen) {
                val c2: Char = charArray[i]

                if (c2 in 'a'..'z') {
                    charArray[i] = (c2.code xor 0x20).toChar()
                }
                i++
            }
            return String(charArray)
        }
        i++
    }
    return this
}

/**
 * Makes a Firebase Analytics name from free text: characters other than letters, digits and
 * underscores become underscores, and the result is cut to Firebase's 40-character limit, so
 * "Pay button__tapped!" gives "Pay_button__tapped_"; null gives "".
 */
fun sanitize(value: String?): String {
    val name = (value ?: "").replace(Regex("[^A-Za-z0-9_]"), "_")
    return if (name.length > 40) name.substring(0, 40) else name
}
