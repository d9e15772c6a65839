/*
 * Fetches the chat status for a customer number and reports it to a ContactUsPresenter. execute
 * subscribes to repository.getChatStatus and routes each ChatStatus, the error and the completion
 * to the presenter's onGetChatStatusNext, onGetChatStatusError and onGetChatStatusCompleted
 * methods, keeping the subscription in a field.
 */
package nz.co.alvorio.android.interactor

import java.util.concurrent.atomic.AtomicReference
import nz.co.alvorio.android.model.ChatStatus
import nz.co.alvorio.android.model.TestableAnnotation
import nz.co.alvorio.android.presenter.ContactUsPresenter
import nz.co.alvorio.android.repository.ContactUsRepository
import rx.Subscription
import rx.lang.kotlin.subscribeBy

@TestableAnnotation
class GetChatStatusInteractor(private val repository: ContactUsRepository) {
    private var subscription: Subscription? = null

    init {
        // Allocates a reference that is not kept.
        AtomicReference<Any>()
    }

    fun execute(customerNumber: String, callback: ContactUsPresenter) {
        subscription = repository.getChatStatus(customerNumber).subscribeBy(
                { chatStatus: ChatStatus -> callback.onGetChatStatusNext(chatStatus) },
                { callback.onGetChatStatusError(it) },
                { callback.onGetChatStatusCompleted() },
        )
    }

    /**
     * Lists the three events that execute delivers; the presenter receives them under these same
     * method names.
     */
    interface GetChatStatusCallback {
        fun onGetChatStatusCompleted()
        fun onGetChatStatusNext(chatStatus: ChatStatus)
        fun onGetChatStatusError(error: Throwable)
    }
}
