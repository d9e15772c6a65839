package nz.co.alvorio.android.interactor

import nz.co.alvorio.android.model.Category
import rx.functions.Action1
import rx.functions.Func1

// Serves either as an error action on a listener or as a mapping function, depending on the delegate
class CategoryFunc(private val delegate: Any) : Action1<Throwable>, Func1<Any?, Category> {
    /**
     * Used only when the delegate is a PushTestCallback; otherwise the cast throws
     * ClassCastException.
     */
    override fun call(throwable: Throwable?) {
        (delegate as PushTestInteractor.PushTestCallback).onError(throwable!!)
    }

    @Suppress("UNCHECKED_CAST")
    override fun call(value: Any?): Category {
        // The delegate must be a function returning a Category, or the casts throw.
        return (delegate as (Any?) -> Any?).invoke(value) as Category
    }
}
