/*
 * Dagger factory that creates a new FirebaseAnalyticsTracker from the provided Context on every
 * get(), returning it typed as Any.
 */
package nz.co.alvorio.android.module

import app.analytics.FirebaseAnalyticsTracker
import android.content.Context
import com.google.crypto.tink.shaded.protobuf.c0_2
import dagger.internal.Factory
import javax.inject.Provider

class ContextBoundFactory(
    val module: c0_2,
    val contextProvider: Provider<Context>
) : Factory<Any> {

    override fun get(): Any {
        val context = contextProvider.get()
        return FirebaseAnalyticsTracker(context)
    }
}
