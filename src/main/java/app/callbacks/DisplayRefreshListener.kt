/*
 * Cleans up an event store as a guarded section, and derives frame timing from a display's refresh
 * rate.
 */
package app.callbacks

import android.view.Display
import functional.Consumer
import logging.VideoLog
import store.EventStore
import sync.Guard
import video.FrameTimingState

class DisplayRefreshListener(
    val owner: Any,
) : Guard.Section, Consumer<Any?> {
    override fun execute(): Any? = (owner as EventStore).cleanUp()

    fun applyRefreshRate(display: Display?) {
        val owner = owner as FrameTimingState
        if (display != null) {
            // At 60 Hz the interval is 1E9 / 60 = 16_666_666 ns, and the deadline is 80% of that,
            // 13_333_332 ns.
            owner.frameIntervalNanos = (1E9 / display.refreshRate).toLong()
            owner.frameDeadlineNanos = owner.frameIntervalNanos * 80L / 100L
        } else {
            VideoLog.warn()
            owner.frameIntervalNanos = -9_223_372_036_854_775_807
            owner.frameDeadlineNanos = -9_223_372_036_854_775_807
        }
    }

    override fun call(p: Any?) {
        (owner as (Any?) -> Any?).invoke(p)
    }
}
