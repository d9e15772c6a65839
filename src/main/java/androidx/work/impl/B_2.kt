/*
 * Bridges a ListenableFuture into a suspended coroutine when it is run as the future's completion
 * listener.
 */
package androidx.work.impl

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * Runs when the future completes and resumes the coroutine waiting in [a] with its value; a
 * cancelled future cancels the coroutine and a failed one resumes it with the cause.
 */
class B_2(
    private val future: ListenableFuture<*>,
    private val cont: CancellableContinuation<Any?>
) : Runnable {

    override fun run() {
        // Checked first: a cancelled future has no value, so the coroutine is cancelled rather
        // than resumed.
        if (future.isCancelled) {
            cont.cancel()
            return
        }
        try {
            cont.resume(future.b())
        } catch (e: ExecutionException) {
            // The wrapper is stripped so the coroutine sees the original failure.
            cont.resumeWithException(e.cause!!)
        }
    }
}
