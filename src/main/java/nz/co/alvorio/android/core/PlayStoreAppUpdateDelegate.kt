/*
 * Runs a Play update check only when the session is not loaded, the repository has no update info
 * yet, and its delay time has passed. The check goes through the interactor with
 * AppUpdateCheckCallback wrapping a local function, which adds either the install-ready alert or
 * the update-available alert to the alert container. The available alert gets showInstallNowPrompt
 * as its download-complete action; that snackbar's Install action routes through ClickRouter kind
 * 0 to completeUpdate.
 */
package nz.co.alvorio.android.core

import androidx.fragment.app.commit
import app.alerts2.AppUpdateListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.material.snackbar.Snackbar
import nz.co.alvorio.android.R
import nz.co.alvorio.android.ui.BaseFragment
import nz.co.alvorio.android.ui.alerts.InstallUpdateAlertFragment
import nz.co.alvorio.android.ui.alerts.UpdateAvailableAlertFragment
import org.threeten.bp.LocalDateTime

/**
 * Checks against play store automatically
 */
class PlayStoreAppUpdateDelegate(val fragment: BaseFragment, val state: UserSession, val updateDependencies: AppUpdateState, val appUpdateManager: AppUpdateManager) {

  /**
   * Read when an alert is built, so assign it before the update result arrives; null leaves alerts
   * without a listener.
   */
  var dialogState: AppUpdateListener? = null

  fun start() {
    if (!state.loaded) {
      // A null info yields a null status and falls to the else branch.
      fun onUpdateInfo(info: AppUpdateInfo?) {
        when (info?.installStatus()) {
          // 11: the update has been downloaded and is ready to install
          11 -> {
            InstallUpdateAlertFragment().apply {
              this.dismissListener = dialogState
            }.let { fragment.childFragmentManager.commit { add(R.id.alert_fragment_container, it, "AppUpdateReadyDialog") } }
          }

          else -> {
            fragment.childFragmentManager.commit {
              UpdateAvailableAlertFragment().apply {
                this.listener = dialogState
                this.downloadCompleteAction = this@PlayStoreAppUpdateDelegate::showInstallNowPrompt
              }.let { add(R.id.alert_fragment_container, it, "AppUpdateDialog") }
            }
          }
        }
      }

      updateDependencies.appUpdateInfoRepository.run {
        // The delay time must be strictly in the past.
        if (!updateInfoLoaded && delayUpdatesUntil.isBefore(LocalDateTime.now())) {
          updateDependencies.appUpdateInteractor.execute(AppUpdateCheckCallback(::onUpdateInfo, updateDependencies))
        }
      }
    }
  }

  private fun showInstallNowPrompt() {
    // Skipped once the fragment's view is gone, since requireView would throw.
    if (fragment.view != null) {
      Snackbar.make(fragment.requireView(), "Download ready!", Snackbar.LENGTH_INDEFINITE)
        .setAction("Install", ClickRouter(this, 0))
        .show()
    }
  }
}
