package app.rx2

import contexts.ExecutionContext
import kotlinx.coroutines.M_2

class ResultUtils {
    fun dispatcher(): ExecutionContext = M_2.a

    companion object {
        @JvmStatic
        fun throwOnFailure(result: Result<*>) {
            // Rethrows the stored exception unchanged; a success returns normally.
            result.exceptionOrNull()?.let { throw it }
        }

        @JvmStatic
        fun failure(exception: Throwable): Result<Nothing> = Result.failure(exception)
    }
}
