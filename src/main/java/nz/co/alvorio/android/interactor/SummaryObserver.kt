/*
 * Forwards each summary, together with the stored context, and any error to a SummaryCallback.
 * Completion does nothing.
 */
package nz.co.alvorio.android.interactor

import nz.co.alvorio.android.model.Summary
import rx.Observer

class SummaryObserver(val callback: SummaryInteractor.SummaryCallback,
                      val context: InteractorCallContext) : Observer<Summary> {

    override fun onError(e: Throwable) {
        callback.onError(e)
    }

    override fun onNext(summary: Summary) {
        callback.onSummaryLoaded(summary, context)
    }

    override fun onCompleted() {}

}
