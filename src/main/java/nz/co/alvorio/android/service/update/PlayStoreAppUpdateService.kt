package nz.co.alvorio.android.service.update

import com.google.android.play.core.appupdate.AppUpdateManager
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.model.InstallStatus
import nz.co.alvorio.android.interactor.GetAndClearAppUpdateInfoInteractor

class PlayStoreAppUpdateService(
    val appUpdateManager: AppUpdateManager,
    val interactor: GetAndClearAppUpdateInfoInteractor,
    fragment: BottomSheetDialogFragment
) {

    // Starts the update flow's intent sender through the hosting fragment
    val startIntentSenderLauncher: (IntentSender, Int, Intent?, Int, Int, Int, Bundle?) -> Unit =
            fragment::startIntentSenderForResult

    /**
     * Does nothing until a caller assigns it; reassignment replaces any earlier handler.
     */
    var onDownloadComplete: () -> Unit = {}

    /**
     * Starts the flexible update from the cached update info; once it has downloaded,
     * onDownloadComplete runs.
     */
    fun downloadAppUpdate() {
        interactor.execute(AppUpdateInfoListener(this))
    }

    /** Installs an update that has finished downloading; the app restarts into the new version. */
    fun completeUpdate() {
        appUpdateManager.completeUpdate()
    }

    /**
     * Only the DOWNLOADED status triggers the handler; every other install status is ignored.
     */
    val onInstallState: (InstallState) -> Unit = { state ->
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            onDownloadComplete()
        }
    }

}
