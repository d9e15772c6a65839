package nz.co.alvorio.android.service.update

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener

/**
 * The cast assumes every state delivered here is an InstallState; any other type throws
 * ClassCastException.
 */
internal class OnInstallStateListener(val callback: (InstallState) -> Unit) : InstallStateUpdatedListener {

    override fun onStateUpdate(state: InstallState) = callback(state as InstallState)

}
