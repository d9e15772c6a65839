/*
 * The contract a presenter uses to switch two icons and grey them out.
 */
package warning

/** The pair of utility icons of a property row: left, right or none shown, enabled or greyed. */
interface UtilityIconHost {
    fun enable()

    fun disable()

    fun showLeft()

    fun showRight()

    fun hideAll()
}
