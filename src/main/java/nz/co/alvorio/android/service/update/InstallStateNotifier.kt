package nz.co.alvorio.android.service.update

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.a_2
import com.google.android.play.core.install.b_2

internal class InstallStateNotifier(val callback: (InstallState) -> Unit) : a_2 {

    /**
     * Relays the state to the callback; a non-InstallState argument throws ClassCastException.
     */
    override fun a(state: b_2) = callback.invoke(state as InstallState)
}
