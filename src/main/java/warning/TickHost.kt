/*
 * A contract for showing and hiding one check mark.
 */
package warning

/** A check mark that can be shown or hidden (e.g. beside the selected utility). */
interface TickHost {
    fun show()

    fun hide()
}
