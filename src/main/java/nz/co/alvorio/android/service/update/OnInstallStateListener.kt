package nz.co.alvorio.android.service.update

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.a_2
import com.google.android.play.core.install.b_2

/**
 * The cast assumes every b_2 delivered here is an InstallState; any other type throws
 * ClassCastException.
 */
internal class OnInstallStateListener(val callback: (InstallState) -> Unit) : a_2 {

    override fun a(state: b_2) = callback(state as InstallState)

}
