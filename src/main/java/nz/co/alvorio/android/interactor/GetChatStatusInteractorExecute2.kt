/*
 * Passes a failed chat status request unchanged to the callback's error method.
 */
package nz.co.alvorio.android.interactor

internal class GetChatStatusInteractorExecute2(private val callback: GetChatStatusInteractor.GetChatStatusCallback) : kotlin.Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        callback.onGetChatStatusError(e)
    }
}
