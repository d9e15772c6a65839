package nz.co.alvorio.android.service.update

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.a_2
import com.google.android.play.core.install.b_2

class InstallStateConsumer(val callback: (InstallState) -> Unit) : a_2 {

    /**
     * Forwards each update unchanged; the cast fails with ClassCastException if the state is not
     * an InstallState.
     */
    override fun a(state: b_2) {
        callback.invoke(state as InstallState)
    }

}
