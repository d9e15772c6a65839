/*
 * One object implements three callback interfaces over a single untyped delegate. Each method
 * casts the delegate to the type it needs: a Callable for the task continuation, a permission
 * status callback for the permission result, and a two-argument function returning an array of
 * rates for apply. The delegate must match the interface it is called through, or a
 * ClassCastException is thrown.
 */
package app.tasks

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.urbanairship.ResultCallback
import com.urbanairship.permission.PermissionStatus
import functional.BiFunction
import nz.co.alvorio.android.model.ConsumerProductRates
import permissions.PermissionStatusCallback
import java.util.concurrent.Callable

/** Adapts [delegate] to whichever callback interface it is used through. */
class TaskContinuationAdapter(val delegate: Any) :
        Continuation<Any?, Any?>, ResultCallback<PermissionStatus>, BiFunction<Any?, Any?, Any?> {

    override fun then(task: Task<Any?>): Any? {
        // The task's own result or failure is not read, so the continuation only calls the
        // delegate.
        return (delegate as Callable<*>).call()
    }

    override fun onResult(result: PermissionStatus?) {
        (delegate as PermissionStatusCallback).onStatus(result)
    }

    override fun apply(first: Any?, second: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return (delegate as (Any?, Any?) -> Array<ConsumerProductRates>).invoke(first, second)
    }
}
