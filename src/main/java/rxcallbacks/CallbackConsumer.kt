/*
 * Invokes the callback only when it is a one-argument Kotlin function. Otherwise, including when
 * the callback is null, each value is dropped without error.
 */
package rxcallbacks

import rx.functions.Action1

/**
 * Hands each value to the callback when it is a one-argument function.
 */
class CallbackConsumer(val callback: Any?) : Action1<Any?> {
    override fun call(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        (callback as? (Any?) -> Any?)?.invoke(value)
    }
}
