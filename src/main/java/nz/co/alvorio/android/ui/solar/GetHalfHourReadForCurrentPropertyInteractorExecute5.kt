/*
 * Passes any error from the chain to the callback's onError.
 */
package nz.co.alvorio.android.ui.solar

internal class GetHalfHourReadForCurrentPropertyInteractorExecute5(
        private val listener: GetHalfHourReadForCurrentPropertyInteractor.Callback2) : Function1<Throwable,
        Unit> by {
            val use = listener.onError(it)
            use
        }
