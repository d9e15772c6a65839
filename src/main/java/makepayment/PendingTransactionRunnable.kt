package makepayment

import nz.co.alvorio.android.ui.paymentoptions.makepayment.MakePaymentFragment

/**
 * Scheduled for a delayed re-check of one transaction; the presenter is passed as listener so the
 * fresh status comes back through onTransactionStatus.
 */
class PendingTransactionRunnable(private val fragment: MakePaymentFragment, private val transactionId: Int) : Runnable {
    override fun run() {
        // Poll the status of the pending transaction again
        fragment.presenter.apply {
            this.fragment.showLoadingDialog()
            this.transactionStatusInteractor.fetchTransactionStatus(this@PendingTransactionRunnable.transactionId, this)
        }
    }
}
