/*
 * Relays the results of a contact-us request to a ContactUsPresenter: each item is cast and shown,
 * errors go to its fragment, and completion dismisses any loading dialog over that fragment's
 * activity.
 */
package nz.co.alvorio.android.interactor

import nz.co.alvorio.android.model.ContactUs
import nz.co.alvorio.android.presenter.ContactUsPresenter
import nz.co.alvorio.android.ui.loading.LoadingDialog
import rx.Observer

class ContactUsSubscriber(val presenter: Any) : Observer<Any?> {

    override fun onError(e: Throwable) {
        (presenter as ContactUsPresenter).fragment.showError(e)
    }

    override fun onNext(contactUs: Any?) {
        (presenter as ContactUsPresenter).showContactUs(contactUs as ContactUs)
    }

    override fun onCompleted() {
        LoadingDialog.dismissIfShowing((presenter as ContactUsPresenter).fragment.activity)
    }
}
