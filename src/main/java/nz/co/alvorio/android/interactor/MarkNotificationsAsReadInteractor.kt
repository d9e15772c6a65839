/*
 * Marks notifications as read for one account and reports the outcome to a NotificationsPresenter.
 * Each execute call cancels a still-active earlier request and then sends the ids in a
 * ReadNotificationsDTO. The call runs on the io scheduler, and results are delivered on the ui
 * scheduler.
 */
package nz.co.alvorio.android.interactor

import app.callback2.NotificationsPresenter
import nz.co.alvorio.android.model.TestableAnnotation
import nz.co.alvorio.android.repository.BaseRepository
import nz.co.alvorio.android.services.dto.ReadNotificationsDTO
import rx.Subscription
import rx.lang.kotlin.subscribeBy
import rx.subscriptions.CompositeSubscription

@TestableAnnotation
class MarkNotificationsAsReadInteractor(private val markNotificationsAsReadRepository: BaseRepository) {
    private var subscription: Subscription = CompositeSubscription()

    fun execute(accountNumber: String, ids: List<String>, callback: NotificationsPresenter) {
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe()
        }

        // Ids are parsed before subscribing, so ["12", "7"] becomes [12, 7], and a non-numeric id
        // throws NumberFormatException out of execute rather than reaching onError.
        ReadNotificationsDTO(ids.map { it.toInt() }).run {
            subscription = markNotificationsAsReadRepository.customerService
                .markNotificationAsRead(accountNumber, this)
                .subscribeOn(markNotificationsAsReadRepository.schedulerProvider.io())
                .observeOn(markNotificationsAsReadRepository.schedulerProvider.ui())
                .subscribeBy({
                    // This lambda is the onNext handler, so onComplete runs once per emitted item
                    // and does not run when the stream ends without emitting one.
                    callback.onComplete()
                }, { error ->
                    callback.onError(error)
                })
        }
    }

    interface MarkNotificationsAsReadCallback {
        fun onComplete()
        fun onError(error: Throwable)
    }
}
