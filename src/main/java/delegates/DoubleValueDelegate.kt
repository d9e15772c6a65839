package delegates

import delegation.PropertyDelegate
import reflection.PropertyMetadata

/**
 * Holds an optional Double and hands it out as any requested type.
 */
class DoubleValueDelegate : PropertyDelegate {
    var value: Double? = null

    /**
     * Throws until value is set; the cast to T is unchecked.
     */
    override fun <T> getValue(thisRef: Any?, property: PropertyMetadata): T {
        return (value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")) as T
    }
}
