package app.support

import android.os.Bundle
import app.callbacks.Callback
import app.mediautil.ListenerCollection
import app.viewmodel.ViewModelExtras
import com.google.android.exoplayer2.g0_2
import com.google.android.exoplayer2.l_2
import com.google.common.collect.k_2

class PlayerStateRestorer : ListenerCollection.Event, Callback, l_2.a_2<l_2> {

    /**
     * A missing key falls back to Long.MIN_VALUE + 1 for the three longs and -Float.MAX_VALUE for
     * the two floats.
     */
    override fun c(bundle: Bundle): l_2 = g0_2.e_2(
        bundle.getLong(g0_2.e_2.k, -9223372036854775807L),
        bundle.getLong(g0_2.e_2.l, -9223372036854775807L),
        bundle.getLong(g0_2.e_2.m, -9223372036854775807L),
        bundle.getFloat(g0_2.e_2.n, -3.4028235E38f),
        bundle.getFloat(g0_2.e_2.o, -3.4028235E38f)
    )

    override fun invoke(o: Any?) {
        // Only requires a non-null listener.
        (o as PlaybackListener).javaClass
    }

    companion object {
        @JvmStatic
        fun getViewModel(
            provider: androidx.lifecycle.N_2,
            modelClass: kotlin.jvm.internal.c_2,
            extras: ViewModelExtras
        ): androidx.lifecycle.L_2 = provider.c(k_2.b(modelClass), extras)
    }
}
