/*
 * Each emitted value replaces the presenter's help before showHelp runs, so showHelp reads the
 * latest value. A null value is passed on as well. Errors go to onAccountError, and completion
 * does nothing.
 */
package subscriber

import nz.co.alvorio.android.model.Help
import nz.co.alvorio.android.presenter.HelpPresenter
import nz.co.alvorio.android.services.exception.AbstractServiceError
import rx.Observer

/**
 * Hands the merged help content to the presenter, which shows it, or reports the failure.
 */
class HelpResultsSubscriber(private val presenter: HelpPresenter) : Observer<Help?> {

    override fun onNext(help: Help?) {
        presenter.help = help
        presenter.showHelp()
    }

    override fun onError(error: Throwable) {
        presenter.onAccountError(error)
    }

    override fun onCompleted() {
    }
}
