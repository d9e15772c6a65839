package app.callback

import android.util.Log
import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.SpecialEffectsController
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.drm.DrmSessionEventListener

/**
 * type chooses the branch: 0 for decoder counters, 1 for a drm event, any other value for a
 * fragment transition effect.
 */
class DispatchRunnable(val type: Int, val first: Any?, val second: Any?) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val dispatcher = first as AudioRendererEventListener.EventDispatcher
                val counters = second as DecoderCounters
                // The dispatcher's listener is not public: the dispatcher brings the counters up to
                // date and hands them on to it.
                dispatcher.disabled(counters)
            }
            1 -> {
                // Tells the listener that the keys were loaded for the dispatcher's window and period.
                val event = first as DrmSessionEventListener.EventDispatcher
                val a1 = event.windowIndex
                (second as DrmSessionEventListener).onDrmKeysLoaded(a1, event.mediaPeriodId)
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
