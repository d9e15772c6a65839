/*
 * Lets one Kotlin function serve as an RxJava Func2 or Action1 through unchecked casts to the
 * matching arity. A null or wrong-arity function fails at call time.
 */
package nz.co.alvorio.android.interactor

import rx.functions.Action1
import rx.functions.Func2

class FunctionAdapter(val function: Function<*>?) : Func2<Any?, Any?, Pair<*, *>>, Action1<Any?> {

    override fun call(value: Any?, secondValue: Any?): Pair<*, *> {
        return (function as kotlin.Function2<Any?, Any?, Pair<*, *>>).invoke(value, secondValue)
    }

    override fun call(value: Any?) {
        (function as kotlin.Function1<Any?, Unit>).invoke(value)
    }
}
