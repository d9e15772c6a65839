/*
 * Wraps a Kotlin function as an RxJava Func1 and casts its result to TransactionResult; any other
 * result throws ClassCastException.
 */
package nz.co.alvorio.android.repository

import nz.co.alvorio.android.model.TransactionResult
import rx.functions.Func1

class Func1TransactionAdapter(private val function: (Any?) -> Any?) : Func1<Any?, TransactionResult> {
    override fun call(p0: Any?): TransactionResult {
        return (function.invoke(p0)) as TransactionResult
    }
}
