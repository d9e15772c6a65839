/*
 * Operations a presenter uses to fill the alert banner's title, message and button, and to hide
 * it.
 */
package alerts

/**
 * The alert banner as its presenter drives it.
 */
interface AlertViewContract {
    fun setTitle(title: String)

    fun setMessage(message: String)

    /** Sets the action button's text from a string resource. */
    fun setPrimaryButtonAlertText(stringResId: Int)

    fun hide()
}
