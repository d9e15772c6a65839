/*
 * Internal listener that passes each Play Core install state update straight to the supplied
 * callback, on whatever thread delivers it.
 */
package nz.co.alvorio.android.service.update

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener

internal class InstallStateForwarder(val callback: (InstallState) -> Unit) : InstallStateUpdatedListener {

    override fun onStateUpdate(installState: InstallState) {
        callback.invoke(installState as InstallState)
    }

}
