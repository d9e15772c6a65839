/*
 * Once an account is resolved, fetches its period list, then moves the meter-reading screen to its
 * next step whether the fetch succeeds, fails, or the account failed to load. The loaded periods
 * themselves are ignored.
 */
package nz.co.alvorio.android.interactor

import nz.co.alvorio.android.model.Account
import nz.co.alvorio.android.ui.meter.MeterReadingDoneActivity
import rx.lang.kotlin.subscribeBy

class AccountReviewsAccountListener(
    private val interactor: AccountReviewsInteractor,
    private val activity: MeterReadingDoneActivity
) : CustomerAccountInteractor.AccountListener {
    override fun onAccount(account: Account) {
        interactor.subscription =
            interactor.accountReviewsRepository.getPeriodList(account.accountNumber).subscribeBy(onNext = {
                activity.showNextStep()
            }, onError = {
                activity.showNextStep()
            })
    }

    override fun onAccountError(error: Throwable) {
        activity.showNextStep()
    }
}
