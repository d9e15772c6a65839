package nz.co.alvorio.android.service.update

import Z2.a_2
import Z2.b_2
import app.ui.listeners.OpenedStateListener
import nz.co.alvorio.android.interactor.GetAndClearAppUpdateInfoInteractor

internal class AppUpdateInfoListener(val flow: PlayStoreAppUpdateService) :
    GetAndClearAppUpdateInfoInteractor.GetAndClearAppUpdateInfoCallback {

    /**
     * The listener is registered before the update flow starts so that no install state change is
     * missed.
     */
    override fun onSuccess(appUpdateInfo: a_2) {
        val appUpdateManager: b_2 = flow.appUpdateManager
        val installStateAction = flow.onInstallState
        InstallStateNotifier(installStateAction).apply { appUpdateManager.d(this) }
        val startIntentSenderLauncher = flow.startIntentSenderLauncher
        val openedStateListener = OpenedStateListener(startIntentSenderLauncher)
        appUpdateManager.a(appUpdateInfo, openedStateListener)
    }

    /**
     * Rethrows the failure, so an error here propagates to whoever invokes the callback.
     */
    override fun onError(error: Throwable) = throw error

}
