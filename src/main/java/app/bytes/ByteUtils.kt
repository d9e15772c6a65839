package app.bytes

import android.content.Context
import android.graphics.drawable.Drawable
import android.telephony.TelephonyManager
import cache.Storage
import com.urbanairship.UALog
import com.urbanairship.UAirship
import entries.Entry
import rx.Observer
import res.DrawableLoader
import rx.exceptions.CompositeException
import rx.exceptions.OnCompletedFailedException
import rx.exceptions.OnErrorFailedException
import rx.exceptions.OnErrorNotImplementedException
import rx.exceptions.OnErrorThrowable
import sinks.Sink
import java.io.File

class ByteUtils : Storage {

    companion object {
        @JvmStatic
        fun checkOffsetAndCount(capacity: Long, offset: Long, byteCount: Long) {
            // Or-ing the two values is negative if either is, so one comparison catches both
            // negative cases. Subtracting instead of adding avoids Long overflow: capacity 10,
            // offset 4 allows byteCount up to 6.
            if ((offset or byteCount) < 0
                || offset > capacity
                || capacity - offset < byteCount
            ) throw ArrayIndexOutOfBoundsException("size=$capacity offset=$offset byteCount=$byteCount")
        }

        /**
         * Returns true if the `byteCount` bytes of [a] starting at `offset1` are equal to the
         * `byteCount` bytes of [b] starting at `offset2`.
         */
        @JvmStatic
        inline fun rangeEquals(
            offset1: Int,
            offset2: Int,
            byteCount: Int,
            a: ByteArray,
            b: ByteArray,
        ): Boolean {
            // No bounds check; callers must keep both ranges inside their arrays or indexing
            // throws.
            for (index in 0 until byteCount) {
                if (a[index + offset1] != b[index + offset2]) return false
            }
            return true
        }

        @JvmStatic
        inline fun reportError(
            throwable: Throwable,
            o: Observer<*>,
            value: Any?,
        ) {
            // Fatal errors are rethrown here and never reach the observer.
            throwIfFatal(throwable)
            // Attaches the value being processed to the error chain for diagnostics.
            OnErrorThrowable.addValueAsLastCause(throwable, value)
            o.onError(throwable)
        }

        /**
         * Rethrows the given error if it is an `OnErrorNotImplementedException`,
         * `OnErrorFailedException`, `OnCompletedFailedException`, `VirtualMachineError`,
         * `ThreadDeath` or `LinkageError`; any other error is left alone.
         */
        @JvmStatic
        fun throwIfFatal(e: Throwable) {
            when (e) {
                is OnErrorNotImplementedException,
                is OnErrorFailedException,
                is OnCompletedFailedException,
                is VirtualMachineError,
                is ThreadDeath,
                is LinkageError -> throw e
            }
        }

        /**
         * Throw a composite exception based of a list of Throwable.
         *
         * @param errors
         * A null or empty list results in no exception at all.
         * Exactly one element results in said element being rethrown.
         * More elements result in a composite exception (see [CompositeException]).
         */
        @JvmStatic
        fun throwCompositeErrors(errors: ArrayList<Throwable>?) {
            when {
                errors.isNullOrEmpty() -> {}
                // A single checked throwable is wrapped in RuntimeException so it can be thrown
                // unchecked; runtime exceptions and errors are rethrown as is.
                errors.size == 1 -> when (val throwable = errors[0]) {
                    is RuntimeException -> throw throwable
                    is Error -> throw throwable
                    else -> throw RuntimeException(throwable)
                }
                else -> throw CompositeException(errors)
            }
        }

        @JvmStatic
        inline fun getDrawable(context: Context, resId: Int): Drawable? {
            return DrawableLoader.getInstance().getDrawable(context, resId)
        }

        /**
         * Returns the current network operator name.
         *
         * @return the network operator name or null if its unavailable.
         */
        @JvmStatic
        fun getNetworkOperatorName(): String? {
            // Any failure while looking up the service is logged and reported as null rather than
            // thrown.
            try {
                val manager = UAirship.c()
                    .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?

                if (manager != null) {
                    return manager.networkOperatorName
                }
            } catch (ex: Exception) {
                UALog.w("Unable to get network operator name", ex)
            }
            return null
        }
    }

    /**
     * Stores nothing, and file() always returns null, so every entry reads as absent.
     */
    override fun store(
        entry: Entry,
        sink: Sink,
    ) {
    }

    override fun file(entry: Entry): File? = null
}
