/*
 * Helpers around Kotlin's Result and the main coroutine dispatcher. The companion functions are
 * @JvmStatic, so Java can call them as static methods.
 */
package app.rx2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

class ResultUtils {
    fun dispatcher(): MainCoroutineDispatcher = Dispatchers.Main

    companion object {
        @JvmStatic
        fun throwOnFailure(result: Result<*>) {
            // A success returns normally, and a failure rethrows its stored exception.
            result.exceptionOrNull()?.let { throw it }
        }

        @JvmStatic
        fun failure(exception: Throwable): Result<Nothing> = Result.failure(exception)
    }
}
