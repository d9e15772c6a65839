/*
 * Loads the help screen's content, which depends on the customer's account. `onBindView` shows
 * cached help if present; otherwise it shows the loading dialog and asks for the account.
 * `onAccount` zips the help loaded from the service with an experience-based result, merged by
 * `HelpMerger`, and delivers the result to `HelpResultsSubscriber`. `showHelp` builds the list
 * adapter from `help` and `accountExperience`, and `onDestroyView` cancels both the account and
 * help subscriptions.
 */
package nz.co.alvorio.android.presenter

import app.moving.MovingChoiceCallback

import analytics.AnalyticsTracker
import app.help.ShowLoadingRunnable
import nz.co.alvorio.android.interactor.CustomerAccountInteractor
import nz.co.alvorio.android.interactor.HelpInteractor
import nz.co.alvorio.android.interactor.HelpMerger
import nz.co.alvorio.android.model.Account
import nz.co.alvorio.android.model.Help
import nz.co.alvorio.android.services.exception.AbstractServiceError
import nz.co.alvorio.android.ui.help.HelpAdapter
import nz.co.alvorio.android.ui.help.HelpFragment
import nz.co.alvorio.android.ui.loading.LoadingDialog
import rx.Observable
import subscriber.HelpResultsSubscriber

class HelpPresenter(
    val fragment: HelpFragment,
    private val accountInteractor: CustomerAccountInteractor,
    private val helpInteractor: HelpInteractor,
    val shopperAnalytics: AnalyticsTracker
) :
    CustomerAccountInteractor.AccountListener {

    /**
     * Cached help content; `onBindView` shows it directly when it is set.
     */
    var help: Help? = null

    /**
     * Account experience saved in `onAccount`; `showHelp` compares it with "shopper".
     */
    var accountExperience: String? = null

    override fun onAccount(account: Account) {
        accountExperience = account.experience
        val experience = account.experience

        val obsHelp = helpInteractor.customerService.loadHelp()
            .map { it.data }

        // Wraps the experience in a single-item stream so zip can pair it with the help response.
        val obsAccount = Observable.just(experience)
            .map { MovingChoiceCallback(helpInteractor, 1).call(it) as Help? }

        // zip the results
        val movedResults = Observable.zip(obsHelp, obsAccount, HelpMerger(helpInteractor))

        // Work runs on the io scheduler and results are delivered on the ui scheduler; the
        // subscription is kept on `helpInteractor` so `onDestroyView` can cancel it.
        helpInteractor.subscription = movedResults
            .subscribeOn(
                helpInteractor.schedulerProvider.io())
            .observeOn(
                helpInteractor.schedulerProvider.ui())
            .subscribe(HelpResultsSubscriber(this))
    }

    /**
     * Shows the help loaded earlier, or starts loading it; the account decides the content.
     */
    fun onBindView() {
        if (help != null) {
            showHelp()
        } else {
            LoadingDialog.show(fragment.activity, false)
            accountInteractor.loadAccount(this)
        }
    }

    fun onDestroyView() {
        accountInteractor.unsubscribe()
        helpInteractor.subscription.unsubscribe()
    }

    /**
     * The What's New row, which replays the shopper walkthrough, is offered to shopper accounts.
     */
    fun showHelp() {
        LoadingDialog.dismissIfShowing(fragment.activity)
        // The loading dialog is dismissed even when no help is cached yet.
        val data = help ?: return
        // The adapter is set only when the view exists, since `recyclerView` belongs to it.
        if (fragment.isViewCreated) {
            fragment.recyclerView.adapter =
                HelpAdapter(data, accountExperience == "shopper", this, fragment.requireContext(), fragment.analytics)
        }
    }

    override fun onAccountError(error: Throwable) {
        // `ShowLoadingRunnable` is posted to the base activity's handler, so it runs after the
        // current work, while the error is reported straight away.
        fragment.baseActivity.handler.post(
            ShowLoadingRunnable(
                fragment
            )
        )

        fragment.baseActivity.onError(AbstractServiceError.fromThrowable(error))
    }


}
