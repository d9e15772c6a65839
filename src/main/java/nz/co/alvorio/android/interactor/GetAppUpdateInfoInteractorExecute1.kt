package nz.co.alvorio.android.interactor

/**
 * Passes update info through without clearing any cache.
 */
internal class GetAppUpdateInfoInteractorExecute1(private val callback: GetAppUpdateInfoInteractor.AppUpdateInfoCallback) : kotlin.Function1<Z2.a_2, Unit> {
    override fun invoke(appUpdateInfo: Z2.a_2) {
        callback.onSuccess(appUpdateInfo)
    }
}
