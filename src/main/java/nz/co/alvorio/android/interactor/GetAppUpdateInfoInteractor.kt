/*
 * Forwards the repository's app update info stream to an AppUpdateCheckCallback. execute
 * subscribes to repository.appUpdateInfo, passing each emitted AppUpdateInfo to onSuccess and any
 * failure to onError, and stores the resulting subscription in place of the initial empty
 * CompositeSubscription.
 */
package nz.co.alvorio.android.interactor

import com.google.android.play.core.appupdate.AppUpdateInfo
import nz.co.alvorio.android.core.AppUpdateCheckCallback
import nz.co.alvorio.android.model.TestableAnnotation
import nz.co.alvorio.android.repository.AppUpdateInfoRepository
import rx.Subscription
import rx.lang.kotlin.subscribeBy
import rx.subscriptions.CompositeSubscription

@TestableAnnotation
class GetAppUpdateInfoInteractor(private val repository: AppUpdateInfoRepository) {

    private var subscription: Subscription? = CompositeSubscription()

    fun execute(callback: AppUpdateCheckCallback) {
        subscription = repository.appUpdateInfo.subscribeBy(
            { appUpdateInfo -> callback.onSuccess(appUpdateInfo) },
            { error -> callback.onError(error) }
        )
    }

    interface AppUpdateInfoCallback {
        fun onSuccess(appUpdateInfo: AppUpdateInfo)
        fun onError(error: Throwable)
    }
}
