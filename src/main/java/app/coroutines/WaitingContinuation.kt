/*
 * Collects results into a list kept in one volatile state field, which is changed only by
 * compare-and-set through stateUpdater. tryResume appends each result and reports the outcome by
 * code, and e and invoke set CANCELLED unless the state is RESUMED.
 */
package app.coroutines

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlinx.coroutines.F0_2
import kotlinx.coroutines.h
import kotlinx.coroutines.i_2
import kotlinx.coroutines.internal.u_2

@Suppress("LeakingThis")
internal class WaitingContinuation<R>: h(), ContinuationHandle, F0_2 {

  companion object {
    /**
     * The updater looks the field up by the name "state" at run time, so the property must keep
     * that name and stay volatile.
     */
    @JvmField
    val stateUpdater =
      AtomicReferenceFieldUpdater.newUpdater(WaitingContinuation::class.java, Any::class.java, "state")
  }

  @Volatile private var state: Any? = null

  /**
   * Returns 1 when the result was stored, 2 when cancelled and 3 when already resumed.
   */
  fun tryResume(result: Any?): Int {
    while (true) {
      when (val state = stateUpdater[this]) {
        is i_2 -> continue
        RESUMED, is CancelledState -> return 3
        UNDECIDED -> if (atomicUpdate(state, listOf(result))) return 1
        is List<*> -> if (atomicUpdate(state, state + result)) return 1
        CANCELLED -> return 2
        else -> error("Unexpected state: $state")
      }
    }
  }


  inner class CancelledState

  override fun a(cause: u_2<*>?, cancelledSegmentIndex: Int) {
    // nothing to do
  }

  override fun tryResumeWith(result: Any?, idempotent: Any?): Boolean =
    tryResume(result) == 1

  override fun e(cause: Throwable?) {
    @Suppress("LoopToCallChain")
    while (true) {
      when (val state = stateUpdater[this]) {
        RESUMED -> return
        else -> if (atomicUpdate(state, CANCELLED)) return
      }
    }
  }

  // retries the swap while the state still holds the expected value
  private fun atomicUpdate(from: Any?, to: Any): Boolean {
    do {
      if (stateUpdater.compareAndSet(this, from, to)) return true
    } while (stateUpdater[this] === from)
    return false
  }

  override fun invoke(cause: Throwable?) {
    e(cause)
  }
}
