package nz.co.alvorio.android.presenter

import nz.co.alvorio.android.repository.AppUpdateInfoRepository
import nz.co.alvorio.android.service.update.PlayStoreAppUpdateService
import nz.co.alvorio.android.ui.alerts.UpdateAvailableAlertFragment
import analytics.AnalyticsTracker

class UpdateAvailableAlertPresenter(
    val view: UpdateAvailableAlertFragment,
    val updateDownloader: PlayStoreAppUpdateService,
    val updateInfoRepository: AppUpdateInfoRepository,
    val analytics: AnalyticsTracker,
) {
    /**
     * The repository is marked loaded before the callback is wired, so the alert is treated as
     * having update info from the moment it starts.
     */
    fun start() {
        // connect downloader to alert
        updateInfoRepository.updateInfoLoaded = true
        // Holds a reference to the fragment's method; a completed download calls back into this
        // view.
        updateDownloader.onDownloadComplete = view::onDownloadComplete
    }

    /**
     * The alert stops when Update dismisses it, before the download ends; the completion callback
     * stays joined, so the download-ready prompt still shows.
     */
    fun stop() {
    }

    /** Back or a tap outside the sheet cancelled it. */
    fun onOutsideClicked() {
        analytics.trackEvent("Tapped outside alert to close")
        view.hideAlert()
    }

    /** The card was swiped away. */
    fun onSwiped() {
        analytics.trackEvent("Swiped to dismiss")
        view.hideAlert()
        view.dismiss()
    }
}
