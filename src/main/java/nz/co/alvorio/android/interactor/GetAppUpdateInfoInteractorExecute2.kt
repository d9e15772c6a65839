/*
 * Forwards a failed update info request unchanged to the callback's onError.
 */
package nz.co.alvorio.android.interactor

internal class GetAppUpdateInfoInteractorExecute2(private val callback: GetAppUpdateInfoInteractor.AppUpdateInfoCallback) : kotlin.Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        callback.onError(e)
    }
}
