package alerts

/**
 * The "update available" alert as the update flow sees it.
 */
interface UpdateAvailableAlertView {
    /** The update finished downloading and can be installed. */
    fun onDownloadComplete()
}
