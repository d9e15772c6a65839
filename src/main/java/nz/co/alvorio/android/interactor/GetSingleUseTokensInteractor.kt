/*
 * Fetches single-use tokens from the repository's network stream and passes each non-blank token
 * value to a listener, while stream failures go to the listener's onError. No schedulers are
 * applied, so the callbacks run on whatever thread the stream emits on.
 */
package nz.co.alvorio.android.interactor

import rx.Subscription
import nz.co.alvorio.android.model.TestableAnnotation
import nz.co.alvorio.android.repository.SingleUseTokensRepository
import rx.subscriptions.BooleanSubscription
import rx.lang.kotlin.subscribeBy

@TestableAnnotation
class GetSingleUseTokensInteractor(private val singleUseTokensRepository: SingleUseTokensRepository) {

    interface Listener {

        fun onToken(value: String)

        fun onError(error: Throwable)
    }

    private var subscription: Subscription = BooleanSubscription()

    fun execute(listener: Listener) {
        subscription = singleUseTokensRepository.createNetworkStream()
                .map { it.value }
                .subscribeBy(
                        {
                            // A blank value is never passed to onToken; error() throws an
                            // IllegalStateException with this message instead.
                            if (it.isNotBlank()) {
                                listener.onToken(it)
                            } else {
                                error("Server returned a blank Single Use Token.")
                            }
                        },
                        { listener.onError(it) }
                )
    }
}
