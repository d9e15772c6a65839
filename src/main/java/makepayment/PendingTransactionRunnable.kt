package makepayment

import nz.co.alvorio.android.ui.paymentoptions.makepayment.MakePaymentFragment

/**
 * Scheduled for a delayed re-check of one transaction; the presenter is passed as listener so the
 * fresh status comes back through onGetTransactionStatus.
 */
class PendingTransactionRunnable(private val fragment: MakePaymentFragment, private val transactionId: Int) : Runnable {
    override fun run() {
        // Poll the status of the pending transaction again
        fragment.presenter.apply {
            this.fragment.showLoadingDialog()
            this.transactionStatusInteractor.execute(this@PendingTransactionRunnable.transactionId, this)
        }
    }
}
