/*
 * Passes a fetched AppUpdateInfo unchanged to onSuccess. Unlike the get-and-clear variant, it
 * leaves the repository's cache untouched.
 */
package nz.co.alvorio.android.interactor

internal class GetAppUpdateInfoInteractorExecute1(private val callback: GetAppUpdateInfoInteractor.AppUpdateInfoCallback) : kotlin.Function1<com.google.android.play.core.appupdate.AppUpdateInfo, Unit> {
    override fun invoke(appUpdateInfo: com.google.android.play.core.appupdate.AppUpdateInfo) {
        callback.onSuccess(appUpdateInfo)
    }
}
