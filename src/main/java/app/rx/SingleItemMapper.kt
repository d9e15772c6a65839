/*
 * Passes an Action2 through unchanged after calling the app component's hooks(); singletonList2
 * wraps one element, which may be null, in an immutable list.
 */
package app.rx

import component.AppComponentImpl
import functional.Action2
import functional.Function
import java.util.Collections

open class SingleItemMapper : Function<Any?, Any?> {

    companion object {
        @JvmStatic
        fun <T> singletonList2(element: T?): List<T?> = Collections.singletonList(element)
    }

    override fun apply(input: Any?): Any? {
        val action = input as Action2
        AppComponentImpl.instance.hooks()
        return action
    }
}
