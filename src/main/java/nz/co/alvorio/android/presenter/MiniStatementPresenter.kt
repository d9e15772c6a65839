/*
 * Loads the products used for one billing period of the session's account and shows a progress bar
 * while the request runs. The period is found in the account reviews by the interactor's account
 * number, and the request subscription is kept on the interactor. period must be assigned before
 * it is read.
 */
package nz.co.alvorio.android.presenter

import android.view.View
import app.crypto.ConfigProvider
import org.greenrobot.eventbus.EventBus
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.interactor.ProductsUsedInteractor
import nz.co.alvorio.android.model.BillingPeriod
import nz.co.alvorio.android.model.PeriodList
import nz.co.alvorio.android.repository.ProductsUsedRepository
import nz.co.alvorio.android.ui.dashboard.ministatements.MiniStatementP4Fragment

class MiniStatementPresenter(
    val fragment: MiniStatementP4Fragment,
    val periodIndex: Int,
    val refreshEnabled: Boolean,
    val bus: EventBus,
    val interactor: ProductsUsedInteractor,
    val state: UserSession,
    val usageHelper: ConfigProvider
) {

    /**
     * Stays null until set through period; reading period first throws NullPointerException.
     */
    var billingPeriod: BillingPeriod? = null

    /** The shown period, looked up by periodId when the fragment's activity is created. */
    var period: BillingPeriod
        get() = billingPeriod!!
        set(value) {
            billingPeriod = value
        }

    /** The id of the shown period, as handed to the fragment in "arg_period_id". */
    val periodId: Int
        get() = periodIndex

    fun loadUsage() {
        val settings = interactor.session
        val accountReviewList: PeriodList = settings.getAccountReviews()
        val i = interactor.accountNumber
        // May be null. It is only dereferenced for a nonzero number, where a missing period
        // throws.
        val period: BillingPeriod? = accountReviewList.find(i)
        val repository: ProductsUsedRepository = interactor.repository
        // index 0 is the current billing period
        val usage = if (i == 0) {
            repository.loadProductsUsed(settings.getAccountNumber(), "Current")
        } else {
            repository.loadProductsUsed(settings.getAccountNumber(), period!!.billingId)
        }
        interactor.subscription = usage.subscribe(androidx.work.impl.d_2(this))
        val binding = fragment.binding
        // Without a view binding the request still runs, but no loading state is shown.
        if (binding != null) {
            binding.contentView.root.visibility = View.INVISIBLE
            binding.progressBar.visibility = View.VISIBLE
        }
    }

}
