/*
 * Builds the choose-payments-amount presenter and the notifications presenter. Both methods unpack
 * their view from a holder object and cast it to the concrete fragment type, so a holder that
 * carries any other type fails with ClassCastException when the presenter is created.
 */
package nz.co.alvorio.android.module

import analytics.AnalyticsTracker
import android.content.Context
import app.ui.binding.GraphHolder
import app.ui.binding.PairHolder
import app.logging.CrashReporter
import app.settings.NotificationRestrictionChecker
import nz.co.alvorio.android.core.TimeoutDetector
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.interactor.ContactUsSubscriber
import nz.co.alvorio.android.interactor.GetCustomerInteractor
import nz.co.alvorio.android.interactor.NotificationSettingsInteractor
import nz.co.alvorio.android.interactor.PushTestInteractor
import nz.co.alvorio.android.interactor.SummaryInteractor
import nz.co.alvorio.android.presenter.AdjustPaymentsAmountPresenter
import nz.co.alvorio.android.presenter.NotificationsPresenter
import nz.co.alvorio.android.ui.adjustpayments.ChoosePaymentsAmountFragment
import nz.co.alvorio.android.ui.settings.NotificationsPreferenceFragment

class PresenterFactory2 {

    companion object {
        @JvmStatic
        fun createChoosePaymentsAmountPresenter(
            subscriber: ContactUsSubscriber,
            summaryInteractor: SummaryInteractor,
            state: UserSession,
            crashReporting: CrashReporter,
            analyticsChangePaymentAmount: AnalyticsTracker
        ): AdjustPaymentsAmountPresenter {
            // subscriber.presenter is cast to a fragment and must be a
            // ChoosePaymentsAmountFragment; crash reporting is passed before the summary
            // interactor, which differs from the parameter order.
            return AdjustPaymentsAmountPresenter(
                subscriber.presenter as ChoosePaymentsAmountFragment,
                state,
                crashReporting,
                summaryInteractor,
                analyticsChangePaymentAmount
            )
        }

        @JvmStatic
        fun createNotificationsPresenter(
            pairHolder: PairHolder,
            getCustomerInteractor: GetCustomerInteractor,
            graphHolder: GraphHolder,
            notificationSettingsInteractor: NotificationSettingsInteractor,
            pushTestInteractor: PushTestInteractor,
            notificationRestrictionChecker: NotificationRestrictionChecker,
            state: UserSession,
            analytics: AnalyticsTracker,
            context: Context,
            timeoutDetector: TimeoutDetector
        ): NotificationsPresenter {
            // pairHolder.first must be a NotificationsPreferenceFragment and pairHolder.second a
            // non-null String, otherwise the casts throw; the other nine arguments go through in
            // parameter order, with graphHolder passed as it is.
            return NotificationsPresenter(
                pairHolder.first as NotificationsPreferenceFragment, pairHolder.second as String, getCustomerInteractor, graphHolder, notificationSettingsInteractor, pushTestInteractor, notificationRestrictionChecker, state, analytics, context, timeoutDetector
            )
        }
    }
}
