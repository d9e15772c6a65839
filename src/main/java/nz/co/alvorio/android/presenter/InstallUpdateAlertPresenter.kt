/*
 * Holds the install-update alert fragment, the Play Store update service, the update-info
 * repository and an analytics tracker; it declares no methods, so it only carries these
 * references.
 */
package nz.co.alvorio.android.presenter

import analytics.AnalyticsTracker
import nz.co.alvorio.android.repository.AppUpdateInfoRepository
import nz.co.alvorio.android.service.update.PlayStoreAppUpdateService
import nz.co.alvorio.android.ui.alerts.InstallUpdateAlertFragment

class InstallUpdateAlertPresenter(
    val view: InstallUpdateAlertFragment,
    val updateService: PlayStoreAppUpdateService,
    val appUpdateRepository: AppUpdateInfoRepository,
    val alertsAnalytics: AnalyticsTracker
) {
}
