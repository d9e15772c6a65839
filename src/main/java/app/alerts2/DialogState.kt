package app.alerts2

/**
 * Told how an alert sheet or modal on the home screen comes and goes, and what the user chose
 * about an app update.
 */
interface DialogState {
    /** The alert is on screen. */
    fun onShown()

    /** The alert went away (closed, swiped, declined or stopped). */
    fun onDismissed()

    /** An update has been downloaded and can be installed. */
    fun onUpdateReady()

    /** The user put the prompt off for now. */
    fun onUpdateLater()
}
