/*
 * Builds the summary presenter and the make-payment presenter. Each static method reads the
 * fragment from its module object and passes it first, followed by the other arguments in the
 * presenter constructor's order.
 */
package nz.co.alvorio.android.module

import analytics.AnalyticsTracker
import android.content.res.Resources
import di.MakePaymentFragmentInjector
import app.logging.CrashReporter
import makepayment.MakePaymentPresenter
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.interactor.GetAccountInteractor
import nz.co.alvorio.android.interactor.GetTransactionStatusInteractor
import nz.co.alvorio.android.interactor.SummaryInteractor
import nz.co.alvorio.android.interactor.LanriLixInteractor
import nz.co.alvorio.android.presenter.SummaryPresenter
import nz.co.alvorio.android.ui.paymentoptions.makepayment.MakePaymentFragment
import app.alerts2.AppUpdateListener

class PaymentFactories {
    companion object {

        @JvmStatic
        fun createPaymentPresenter(
                module: SummaryFragmentModule,
                state: UserSession,
                summaryInteractor: SummaryInteractor,
                appUpdateListener: AppUpdateListener,
                crashReporting: CrashReporter,
                analytics: AnalyticsTracker
        ): SummaryPresenter {
            // module.fragment is passed without a cast, so its declared type already matches what
            // SummaryPresenter accepts.
            return SummaryPresenter(module.fragment, state, summaryInteractor, appUpdateListener, crashReporting, analytics)
        }

        @JvmStatic
        fun createMakePaymentViewModel(
                module: MakePaymentFragmentInjector,
                state: UserSession,
                analyticsLanriLixAmount: AnalyticsTracker,
                interactor: LanriLixInteractor,
                transactionStatusInteractor: GetTransactionStatusInteractor,
                getAccountInteractor: GetAccountInteractor,
                resources: Resources
        ): MakePaymentPresenter {
            // The result is a MakePaymentPresenter even though the method is named for a view
            // model; module.fragment must be a MakePaymentFragment or the cast throws
            // ClassCastException, and the arguments follow the same order as in
            // LanriLixPresenterFactory.
            return MakePaymentPresenter(
                    module.fragment as MakePaymentFragment, state, analyticsLanriLixAmount, interactor, transactionStatusInteractor, getAccountInteractor, resources
            )
        }
    }
}
