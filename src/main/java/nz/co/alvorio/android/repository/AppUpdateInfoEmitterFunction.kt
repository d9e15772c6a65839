package nz.co.alvorio.android.repository

import com.google.android.play.core.appupdate.AppUpdateInfo
import rx.Emitter

/**
 * Forwards each value to the emitter; a value that is not an AppUpdateInfo throws ClassCastException.
 */
class AppUpdateInfoEmitterFunction(private val emitter: Emitter<AppUpdateInfo>) : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any {
        emitter.onNext(p0 as AppUpdateInfo)
        return Unit
    }
}
