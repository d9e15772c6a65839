/*
 * Runs one of two deferred actions chosen by type. A type of 0 reports an audio input format
 * change through the dispatcher. Any other value applies a transition effect between two
 * special-effects operations.
 */
package app.callback

import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.H_2
import androidx.fragment.app.SpecialEffectsController
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation

class EffectRunnable(val first: Any?, val second: Any?, val third: Any?, val type: Int) : Runnable {

    override fun run() {
        val second = this.second
        val first = this.first
        val third = this.third
        when (type) {
            0 -> {
                // The dispatcher's listener is not public: the dispatcher hands the change on to it.
                val dispatcher = first as AudioRendererEventListener.EventDispatcher
                dispatcher.inputFormatChanged(second as Format, third as DecoderReuseEvaluation)
            }
            else -> {
                // In this case first and second must be operations and third the effect. Each
                // operation's c and the effect's o and n are passed on to H_2.a.
                val effect = third as DefaultSpecialEffectsController.TransitionEffect
                val fragment = (first as SpecialEffectsController.Operation).c
                val otherFragment = (second as SpecialEffectsController.Operation).c
                val sharedElements = effect.n
                H_2.a(fragment, otherFragment, effect.o, sharedElements)
            }
        }
    }
}
