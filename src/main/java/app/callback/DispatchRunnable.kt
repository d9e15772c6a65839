package app.callback

import android.util.Log
import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.SpecialEffectsController
import decoder.DecoderStats

/**
 * type chooses the branch: 0 for decoder counters, 1 for a drm event, any other value for a
 * fragment transition effect.
 */
class DispatchRunnable(val type: Int, val first: Any?, val second: Any?) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val dispatcher = first as AudioEventDispatcher
                val counters = second as DecoderStats
                // Synchronizes with updates to the counters.
                synchronized(counters) {}
                val listener = dispatcher.listener
                listener.`this$0`.r.f(counters)
            }
            1 -> {
                val event = first as com.google.android.exoplayer2.drm.a_2.a_3
                val a1 = event.a
                (second as com.google.android.exoplayer2.drm.a_2).U(a1, event.b)
            }
            else -> {
                val operation = first as SpecialEffectsController.Operation
                val transitionEffect = second as DefaultSpecialEffectsController.TransitionEffect
                if (Log.isLoggable("FragmentManager", 2)) {
                    operation.toString()
                }
                operation.c(transitionEffect)
            }
        }
    }
}
