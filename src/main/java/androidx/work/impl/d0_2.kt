@file:JvmName("d0_2")

package androidx.work.impl

import androidx.work.ListenableWorker
import androidx.work.Logger
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import kotlinx.coroutines.suspendCancellableCoroutine

@JvmField
val a = 0

private val workerWrapperTag = Logger.tagWithPrefix("WorkerWrapper")

/**
 * Returns the result value of the future, suspending until it completes.
 *
 * If the future failed with an [ExecutionException], its cause is thrown instead.
 *
 * @param worker the worker whose future is awaited
 */
suspend fun ListenableFuture<*>.a(worker: ListenableWorker): Any? {
    // If the future is already complete, its value is returned without suspending. The cause of an
    // ExecutionException is rethrown in its place.
    try {
        if (isDone) {
            return b()
        }
    } catch (e: ExecutionException) {
        throw e.cause!!
    }
    return suspendCancellableCoroutine { cont ->
        addListener(B_2(this, cont), MoreExecutors.directExecutor())
        // Cancelling the coroutine cancels the future with cancel(false), so a running task is not
        // interrupted.
        cont.invokeOnCancellation { cancel(false) }
    }
}

/**
 * Waits uninterruptibly for the computation to complete, returning
 * its result.
 *
 * This method should be used only when the caller cannot tolerate
 * interruption.
 *
 * @throws [ExecutionException] if the computation threw an
 * exception
 * @throws [CancellationException] if the computation was cancelled
 */
fun <V> Future<V>.b(): V {
    // Interrupts are swallowed while waiting, and the flag is set again in finally, so the caller
    // still sees the interrupt afterwards.
    var interrupted = false
    try {
        while (true) {
            try {
                return get()
            } catch (e: InterruptedException) {
                interrupted = true
            }
        }
    } finally {
        if (interrupted) {
            Thread.currentThread().interrupt()
        }
    }
}
