/*
 * Keeps one pending timeout runnable per token, scheduled 90 minutes ahead through
 * runnableScheduler and unscheduled on cancel. The map is guarded by lock, while calls to
 * runnableScheduler happen outside the lock.
 */
package app.work

import androidx.work.impl.T_2
import androidx.work.impl.d_2
import androidx.work.impl.y_2
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

class TokenTimeoutScheduler(
    val runnableScheduler: d_2,
    val callback: T_2
) {

    /**
     * 90 minutes is 5,400,000 milliseconds.
     */
    val timeoutMillis: Long = TimeUnit.MINUTES.toMillis(90)

    val lock = Any()
    val pendingRunnables = LinkedHashMap<y_2, Runnable>()

    fun cancel(token: y_2) {
        // Removing inside the lock means only one caller gets the runnable to unschedule; an
        // unknown token does nothing.
        val runnable = synchronized(lock) { pendingRunnables.remove(token) }
        if (runnable != null) {
            runnableScheduler.a(runnable)
        }
    }

    fun schedule(token: y_2) {
        val runnable = TokenTimeoutRunnable(this, token)
        // A second schedule for the same token replaces the stored runnable, but the earlier one
        // is not unscheduled here.
        synchronized(lock) { pendingRunnables[token] = runnable }

        runnableScheduler.b(timeoutMillis, runnable)
    }
}
