package nz.co.alvorio.android.interactor

/**
 * Completion handler; status arrives through onNext and errors through onError.
 */
internal class GetChatStatusInteractorExecute1(private val callback: GetChatStatusInteractor.GetChatStatusCallback) : kotlin.Function0<Unit> {
    override fun invoke() {
        // Completion needs no handling; only the callback reference is touched
        callback::class
    }
}
