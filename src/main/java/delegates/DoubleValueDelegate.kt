package delegates

import kotlin.reflect.KProperty

/**
 * Holds an optional Double and hands it out as any requested type.
 */
class DoubleValueDelegate {
    var value: Double? = null

    /**
     * Throws until value is set; the cast to T is unchecked.
     */
    operator fun <T> getValue(thisRef: Any?, property: KProperty<*>): T {
        return (value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")) as T
    }
}
