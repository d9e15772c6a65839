package nz.co.alvorio.android.presenter

import nz.co.alvorio.android.repository.AppUpdateInfoRepository
import nz.co.alvorio.android.service.update.AppUpdateFlow
import nz.co.alvorio.android.ui.alerts.UpdateAvailableAlertFragment
import analytics.AnalyticsTracker

class UpdateAvailableAlertPresenter(
    val view: UpdateAvailableAlertFragment,
    val updateDownloader: AppUpdateFlow,
    private val appUpdateRepository: AppUpdateInfoRepository,
    private val alertsAnalytics: AnalyticsTracker,
) {
    /**
     * The repository is marked loaded before the callback is wired, so the alert is treated as
     * having update info from the moment it starts.
     */
    fun start() {
        // connect downloader to alert
        appUpdateRepository.updateInfoLoaded = true
        // Holds a reference to the fragment's method; a completed download calls back into this
        // view.
        updateDownloader.downloadCompleteAction = view::showDownloadCompletePrompt
    }
}
