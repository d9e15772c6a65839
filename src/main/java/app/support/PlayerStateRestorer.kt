/*
 * Rebuilds MediaItem.LiveConfiguration values from Bundles for ExoPlayer's Bundleable creator
 * interface, and also serves as a listener event that only checks the listener type. The companion
 * helper calls c on the given provider with the model's Java class and the extras.
 */
package app.support

import android.os.Bundle
import app.callbacks.Callback
import com.google.android.exoplayer2.analytics.AnalyticsListener as PlaybackListener
import com.google.android.exoplayer2.util.ListenerSet as ListenerCollection
import app.viewmodel.ViewModelExtras
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.MediaItem

class PlayerStateRestorer : ListenerCollection.Event<Any?>, Callback, Bundleable.Creator<Bundleable> {

    /**
     * Every bundle is read as a LiveConfiguration, so this creator returns only that type.
     */
    override fun fromBundle(bundle: Bundle): Bundleable = MediaItem.LiveConfiguration.CREATOR.fromBundle(bundle)

    override fun invoke(o: Any) {
        // Only requires a non-null listener.
        (o as PlaybackListener).javaClass
    }

    companion object {
        @JvmStatic
        fun getViewModel(
            provider: androidx.lifecycle.N_2,
            modelClass: kotlin.reflect.KClass<*>,
            extras: ViewModelExtras
        ): androidx.lifecycle.L_2 = provider.c(modelClass.java, extras)
    }
}
