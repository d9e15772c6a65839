/*
 * Fetches a single-use token from the repository stream and reduces each response to its value as
 * a String. The token goes to the presenter's onToken and errors go to its onError.
 */
package nz.co.alvorio.android.interactor

import nz.co.alvorio.android.model.TestableAnnotation
import nz.co.alvorio.android.presenter.WebAuthPresenter
import nz.co.alvorio.android.repository.SingleUseTokensRepository
import rx.Subscription
import rx.lang.kotlin.subscribeBy

@TestableAnnotation
class SingleUseTokensInteractor(val singleUseTokensRepository: SingleUseTokensRepository) {

    interface SingleUseTokensCallback {

        fun onToken(token: String)

        fun onError(error: Throwable)

    }

    var subscription: Subscription = rx.subscriptions.BooleanSubscription()


    fun execute(callback: WebAuthPresenter) {
        // A value that is null or not a String fails the cast inside map, and that exception
        // arrives at onError.
        subscription = singleUseTokensRepository.createNetworkStream()
                .map(StringResultMapper { response -> response.value })
                .subscribeBy(
                        { token -> callback.onToken(token) },
                        { error -> callback.onError(error) })
    }

}
