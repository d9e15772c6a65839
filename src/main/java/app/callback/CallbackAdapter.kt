package app.callback

import android.content.Intent
import com.google.android.exoplayer2.Player
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal
import com.google.firebase.messaging.FcmBroadcastProcessor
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
        // The player's playback state is not public here: its error comes from the player.
        (o as Player.Listener).onPlayerError((delegate as Player).playerError!!)
    }

    override fun onNewToken(s: String) {
        // As the messaging instance does with a new token: it goes to the messaging service in a
        // NEW_TOKEN intent.
        delegate as FirebaseMessaging
        FcmBroadcastProcessor(FirebaseApp.getInstance().applicationContext)
            .process(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", s))
    }
}
