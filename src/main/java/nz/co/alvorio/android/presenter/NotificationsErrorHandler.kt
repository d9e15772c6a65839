/*
 * Shows the result of a push test started from the notifications settings screen as a short toast
 * on the presenter's fragment's activity.
 */
package nz.co.alvorio.android.presenter

import android.widget.Toast
import nz.co.alvorio.android.R
import nz.co.alvorio.android.interactor.PushTestInteractor
import nz.co.alvorio.android.services.dto.BaseResponse
import nz.co.alvorio.android.services.exception.AbstractServiceError

/**
 * Callback for push test
 */
class NotificationsErrorHandler
(val presenter: NotificationsPresenter) : PushTestInteractor.PushTestCallback {

    override fun onError(throwable: Throwable) {
        val fragment = presenter.fragment
        // The throwable becomes a service error whose message is the toast text.
        val error = AbstractServiceError.fromThrowable(throwable)
        Toast.makeText(fragment.activity, error.message, Toast.LENGTH_SHORT).show()
    }

    override fun onSuccess(response: BaseResponse) {
        Toast.makeText(presenter.fragment.activity, R.string.notification_test_success_message, Toast.LENGTH_SHORT).show()
    }
}
