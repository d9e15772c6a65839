/*
 * Tests an inclusive range given in either order, and logs a request outcome at a level chosen
 * from e and a().
 */
package app.utils

import com.urbanairship.UALog
import com.urbanairship.http.RequestException
import com.urbanairship.http.f_2
import com.urbanairship.json.JsonException

/**
 * The bounds may come in either order: isInRange(5, 10, 1) is true.
 */
fun isInRange(i: Int, a: Int, b: Int): Boolean = if (a < b) a <= i && i <= b else b <= i && i <= a

fun f_2.logRequestResult(message: () -> String) {
    val error = e
    // JsonException is tested before the generic non-null case, and a() is read only when e is
    // null.
    when {
        error is JsonException -> UALog.log(6, error, message)
        error is RequestException -> UALog.log(3, error, message)
        error != null -> UALog.log(5, error, message)
        a() -> UALog.log(6, null, message)
        else -> UALog.log(3, null, message)
    }
}
