package app.callback

import com.google.android.exoplayer2.E0_2
import com.google.android.exoplayer2.G0_2
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal
import com.google.firebase.messaging.FirebaseMessaging
import functional.Consumer
import events.ListenerList

/**
 * One adapter serves three callback interfaces; each interface casts delegate to a different type,
 * so it must match the interface in use.
 */
class CallbackAdapter(val delegate: Any?) :
    ListenerList.ValueCallback<Any?>,
    FirebaseInstanceIdInternal.NewTokenListener,
    Consumer<Any?> {

    /**
     * Throws ClassCastException unless delegate is a one-argument function.
     */
    @Suppress("UNCHECKED_CAST")
    override fun call(o: Any?) {
        (delegate as (Any?) -> Any?).invoke(o)
    }

    override fun invoke(o: Any?) {
        (o as G0_2.c_2).e0((delegate as E0_2).f)
    }

    override fun onNewToken(s: String) {
        FirebaseMessaging.d(delegate as FirebaseMessaging, s)
    }
}
