package nz.co.alvorio.android.service.update

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import app.ui.listeners.OpenedStateListener
import nz.co.alvorio.android.interactor.GetAndClearAppUpdateInfoInteractor

internal class AppUpdateInfoListener(val flow: PlayStoreAppUpdateService) :
    GetAndClearAppUpdateInfoInteractor.GetAndClearAppUpdateInfoCallback {

    /**
     * The listener is registered before the update flow starts so that no install state change is
     * missed.
     */
    override fun onSuccess(appUpdateInfo: AppUpdateInfo) {
        val appUpdateManager: AppUpdateManager = flow.appUpdateManager
        val installStateAction = flow.onInstallState
        installStateNotifier?.let { appUpdateManager.unregisterListener(it) }
        installStateNotifier = InstallStateNotifier(installStateAction).apply { appUpdateManager.registerListener(this) }
        val openedStateListener = OpenedStateListener(flow.startIntentSenderLauncher)
        // A flexible update: once downloaded, the install state handler lets the app complete it.
        // Nothing reads the flow's activity result, so its request code is 0.
        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, openedStateListener, 0)
    }

    /**
     * Rethrows the failure, so an error here propagates to whoever invokes the callback.
     */
    override fun onError(error: Throwable) = throw error

    companion object {
        /**
         * Each download builds a new callback, so the one registered listener is kept here, where
         * the next download can unregister it.
         */
        private var installStateNotifier: InstallStateNotifier? = null
    }
}
