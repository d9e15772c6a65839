/*
 * Handles a fetched AppUpdateInfo by clearing both the repository's single cached value and its
 * cache collection before calling onSuccess. By the time the listener runs, the repository holds
 * no update info.
 */
package nz.co.alvorio.android.interactor

internal class GetAndClearAppUpdateInfoInteractorExecute1(private val interactor: GetAndClearAppUpdateInfoInteractor, private val listener: GetAndClearAppUpdateInfoInteractor.GetAndClearAppUpdateInfoCallback) : kotlin.Function1<com.google.android.play.core.appupdate.AppUpdateInfo, Unit> {
    override fun invoke(appUpdateInfo: com.google.android.play.core.appupdate.AppUpdateInfo) {
        val appUpdateInfoRepository = interactor.repository
        appUpdateInfoRepository.cachedUpdateInfo = null
        appUpdateInfoRepository.updateInfoCache.clear()
        listener.onSuccess(appUpdateInfo)
    }
}
