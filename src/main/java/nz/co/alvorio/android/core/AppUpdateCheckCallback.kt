/*
 * Decides from a Play update info result whether to invoke the UI callback: a downloaded update
 * always passes, while an available update passes only if flexible install is allowed and the
 * store version is far enough ahead. Failures go only to crash reporting.
 */
package nz.co.alvorio.android.core

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import nz.co.alvorio.android.interactor.GetAppUpdateInfoInteractor
import nz.co.alvorio.android.model.AppVersion

class AppUpdateCheckCallback(val callback: (AppUpdateInfo?) -> Unit, val state: AppUpdateState) : GetAppUpdateInfoInteractor.AppUpdateInfoCallback {
  override fun onSuccess(appUpdateInfo: AppUpdateInfo) {
    when {
      // 11: the update has been downloaded
      appUpdateInfo.installStatus() == 11 -> {
        callback.invoke(appUpdateInfo)
      }

      // 2: an update is available
      appUpdateInfo.updateAvailability() == 2 -> {
        val flexibleOptions = AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE)
        // Updates that cannot be installed flexibly produce no callback at all.
        if (appUpdateInfo.isUpdateTypeAllowed(flexibleOptions)) {
          val playStoreVersion = AppVersion.parse(appUpdateInfo.availableVersionCode())
          val currentVersion = AppVersion.parse(10680705)
          //if we're 2 or more minor versions behind, prompt the user
          if (playStoreVersion.major > currentVersion.major ||
            playStoreVersion.minor - currentVersion.minor > 1
          ) {
            callback.invoke(appUpdateInfo)
          }
        }
      }
    }
  }

  /**
   * The callback is not invoked on error, so no alert is shown.
   */
  override fun onError(error: Throwable) {
    state.crashReporting.logException(error)
  }
}
