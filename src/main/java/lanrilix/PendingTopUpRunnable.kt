package lanrilix

import nz.co.alvorio.android.ui.paymentoptions.lanrilix.LanriLixFragment

/**
 * Scheduled for a delayed re-check of a pending top up; the presenter receives the result as its
 * listener.
 */
class PendingTopUpRunnable(private val transactionId: Int, private val fragment: LanriLixFragment) : Runnable {
    override fun run() {
        // Poll the status of the pending top up again
        fragment.presenter.apply {
            this.fragment.showLoading()
            this.transactionStatusInteractor.execute(this@PendingTopUpRunnable.transactionId, this)
        }
    }
}
