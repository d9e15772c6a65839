package nz.co.alvorio.android.interactor

import hd.Subscription
import nz.co.alvorio.android.model.TestableAnnotation
import nz.co.alvorio.android.repository.SingleUseTokensRepository
import pd.a_2
import rx.lang.kotlin.subscribeBy

@TestableAnnotation
class GetSingleUseTokensInteractor(private val singleUseTokensRepository: SingleUseTokensRepository) {

    interface Listener {

        fun onToken(value: String)

        fun onError(error: Throwable)
    }

    private var subscription: Subscription = a_2()

    fun execute(listener: Listener) {
        subscription = singleUseTokensRepository.singleUseTokens()
                .e { it.value }
                .subscribeBy(
                        {
                            // error() throws IllegalStateException, so onToken never receives a
                            // blank or whitespace-only value.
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
