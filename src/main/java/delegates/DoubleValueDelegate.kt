package delegates

import kotlin.reflect.KProperty

/**
 * Holds an optional value (a Double, or the fragment of a module) and hands it out as any requested type.
 */
class DoubleValueDelegate {
    var value: Any? = null

    /**
     * Throws until value is set; the cast to T is unchecked.
     */
    operator fun <T> getValue(thisRef: Any?, property: KProperty<*>): T {
        return (value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")) as T
    }
}
