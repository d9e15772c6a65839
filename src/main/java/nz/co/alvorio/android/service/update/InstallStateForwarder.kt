package nz.co.alvorio.android.service.update

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.a_2
import com.google.android.play.core.install.b_2

internal class InstallStateForwarder(val callback: (InstallState) -> Unit) : a_2{

    /**
     * Casts each reported state to InstallState before forwarding, so a different implementation
     * would throw here.
     */
    override fun a(installState: b_2) {
        callback.invoke(installState as InstallState)
    }

}
