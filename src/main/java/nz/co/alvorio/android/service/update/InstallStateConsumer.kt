/*
 * Adapts a Kotlin function to Play Core's InstallStateUpdatedListener, forwarding every install
 * state update to it unchanged.
 */
package nz.co.alvorio.android.service.update

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener

class InstallStateConsumer(val callback: (InstallState) -> Unit) : InstallStateUpdatedListener {

    override fun onStateUpdate(state: InstallState) {
        callback.invoke(state as InstallState)
    }

}
