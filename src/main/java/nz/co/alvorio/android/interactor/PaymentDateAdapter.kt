package nz.co.alvorio.android.interactor

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import nz.co.alvorio.android.services.dto.UpdatedPaymentDate
import rx.functions.Action1

// The delegate is either a function or a runnable, depending on which member is used.
class PaymentDateAdapter(val delegate: Any) : Action1<Any?>, Continuation<Any?, Any?> {

    /**
     * The delegate must be a function for map and call, and a Runnable for then.
     */
    @Suppress("UNCHECKED_CAST")
    fun map(o: Any?): UpdatedPaymentDate? {
        val function = delegate as (Any?) -> Any?
        return function(o) as UpdatedPaymentDate?
    }

    override fun then(task: Task<Any?>): Any? {
        // Runs the Runnable once the task has finished; the continuation's result is null.
        (delegate as Runnable).run()
        return null
    }

    @Suppress("UNCHECKED_CAST")
    override fun call(o: Any?) {
        val function = delegate as (Any?) -> Any?
        function(o)
    }
}
