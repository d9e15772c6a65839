/*
 * Reacts to a push channel being created: a registered user session has its device flag cleared
 * and is persisted, then two runnables are posted to the main thread.
 */
package app.push

import app.results.NameHolder
import com.google.firebase.messaging.t_2
import com.urbanairship.channel.d_2
import nz.co.alvorio.android.core.BusPostRunnable
import nz.co.alvorio.android.core.MainThreadHandler

class ChannelRegistrationListener(
    val service: PushHandler,
) : d_2 {
    override fun a(channelId: String?) {
        timber.log.Timber.d("Registration created. APID: %s\$channelId")

        with(service) {
            if (userSession.isRegistered) {
                userSession.deviceRegistered = false
                userSession.persist(true)

                // Both go to the same handler, so the bus post runs before the runnable that
                // carries the channel id.
                MainThreadHandler.MAIN_HANDLER.post(BusPostRunnable(bus, this))

                MainThreadHandler.MAIN_HANDLER.post(t_2(1, bus, NameHolder().apply { label = channelId }))
            }
        }
    }
}
