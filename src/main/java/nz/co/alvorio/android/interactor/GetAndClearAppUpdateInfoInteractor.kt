/*
 * Hands a cached app update info to a callback without requesting a new one. execute reads the
 * repository's cache once and wraps either the value or the empty-cache failure in an Observable.
 * It then subscribes, so the callback gets onSuccess with the value or onError with the failure.
 */
package nz.co.alvorio.android.interactor

import com.google.android.play.core.appupdate.AppUpdateInfo
import java.util.concurrent.atomic.AtomicReference
import nz.co.alvorio.android.repository.AppUpdateInfoRepository
import rx.Observable
import rx.Subscription
import rx.lang.kotlin.subscribeBy

class GetAndClearAppUpdateInfoInteractor(internal val repository: AppUpdateInfoRepository) {
    private var subscription: Subscription? = null

    init {
        // Allocates a reference that is not kept.
        AtomicReference<Any>()
    }

    fun execute(callback: GetAndClearAppUpdateInfoCallback) {
        // Only IllegalStateException is turned into an error Observable; any other exception from
        // reading the cache propagates out of execute.
        val observable: Observable<AppUpdateInfo> = try {
            // The throw is caught below, so callers only ever see the failure through
            // onError.
            val info = repository.cachedUpdateInfo ?: throw IllegalStateException("Accessing AppUpdateInfo from an empty cache.")
            Observable.just(info)
        } catch (exception: IllegalStateException) {
            Observable.error(exception)
        }
        subscription = observable.subscribeBy(
            { callback.onSuccess(it) },
            { callback.onError(it) }
        )
    }

    interface GetAndClearAppUpdateInfoCallback {
        fun onSuccess(appUpdateInfo: AppUpdateInfo)
        fun onError(error: Throwable)
    }
}
