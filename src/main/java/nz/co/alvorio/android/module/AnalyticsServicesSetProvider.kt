/*
 * Dagger factory whose result depends on kind: either a set holding the Firebase tracker, or
 * whatever ChaCha20Poly1305KeyParser.newDescriptor returns for a set taken from a SetFactory.
 */
package nz.co.alvorio.android.module

import analytics.AnalyticsListener
import app.analytics.FirebaseAnalyticsTracker
import com.google.crypto.tink.shaded.protobuf.c0_2
import dagger.internal.Factory
import dagger.internal.SetFactory
import app.support.ChaCha20Poly1305KeyParser
import javax.inject.Provider

class AnalyticsServicesSetProvider(
    val module: c0_2,
    val provider: Provider<*>,
    val kind: Int
) : Factory<Any?> {

    override fun get(): Any? {
        // Kind 0 expects the provider to yield a FirebaseAnalyticsTracker; any other kind expects
        // the provider itself to be a SetFactory, otherwise the cast throws.
        if (kind == 0) {
            val firebaseAnalytics: FirebaseAnalyticsTracker = provider.get() as FirebaseAnalyticsTracker
            return hashSetOf<AnalyticsListener>(firebaseAnalytics)
        }
        val analyticsServices = (provider as SetFactory<*>).get()
        return ChaCha20Poly1305KeyParser.newDescriptor(
            module, analyticsServices, "analyticsServices", "Demo mode", analyticsServices
        )
    }
}
