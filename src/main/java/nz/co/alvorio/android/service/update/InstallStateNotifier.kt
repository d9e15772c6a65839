/*
 * Hands each install state update to the wrapped callback; AppUpdateInfoListener registers this
 * type with the update manager.
 */
package nz.co.alvorio.android.service.update

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener

internal class InstallStateNotifier(val callback: (InstallState) -> Unit) : InstallStateUpdatedListener {

    override fun onStateUpdate(state: InstallState) = callback.invoke(state as InstallState)
}
