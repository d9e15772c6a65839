package nz.co.alvorio.android.interactor

import com.google.android.gms.tasks.OnSuccessListener
import rx.functions.Action1

// Forwards Rx and Play Services callbacks to a one-argument function.
class FunctionAdapter2(
    val function: (Any?) -> Any?) : Action1<Any?>, OnSuccessListener<Any?>,
    com.google.android.play.core.tasks.OnSuccessListener<Any?> {

    /**
     * Both interfaces forward to the same function, and its return value is discarded.
     */
    override fun onSuccess(p1: Any?) {
        function(p1)
    }

    override fun call(p1: Any?) {
        function(p1)
    }
}
