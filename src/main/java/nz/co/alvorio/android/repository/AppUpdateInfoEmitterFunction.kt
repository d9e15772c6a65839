package nz.co.alvorio.android.repository

import Z2.a_2
import rx.Emitter

/**
 * Forwards each value to the emitter; a value that is not an a_2 throws ClassCastException.
 */
class AppUpdateInfoEmitterFunction(private val emitter: Emitter<a_2>) : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any {
        emitter.onNext(p0 as a_2)
        return Unit
    }
}
