/*
 * Forwards a failure from the get-and-clear update request to the callback's onError.
 */
package nz.co.alvorio.android.interactor

internal class GetAndClearAppUpdateInfoInteractorExecute2(private val callback: GetAndClearAppUpdateInfoInteractor.GetAndClearAppUpdateInfoCallback) : kotlin.Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        callback.onError(e)
    }
}
