/*
 * Single-method callback that receives the picked property as its consumer id.
 */
package propertyselection

/**
 * Told which property the user picked.
 */
interface PropertySelectorListener {
    fun onPropertySelected(consumerId: Int)
}
