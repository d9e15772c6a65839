/*
 * Shows the outcome of a push test sent from the main settings screen as a short toast on the
 * presenter's fragment's activity.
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
class MainPreferenceErrorHandler(val presenter: MainPreferencePresenter) :
    PushTestInteractor.PushTestCallback {

    override fun onError(throwable: Throwable) {
        // Any throwable is turned into a service error so the toast has a message to show.
        val error = AbstractServiceError.fromThrowable(throwable)
        Toast.makeText(presenter.fragment.activity, error.message, Toast.LENGTH_SHORT)
            .show()
    }

    override fun onSuccess(response: BaseResponse) {
        Toast.makeText(
            presenter.fragment.activity,
            R.string.notification_test_success_message,
            Toast.LENGTH_SHORT
        ).show()
    }
}
