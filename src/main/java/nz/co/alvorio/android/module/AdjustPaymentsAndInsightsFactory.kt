/*
 * Builds the adjust-payments presenter and the insights presenter from dependencies supplied by
 * the caller. Each static method takes the fragment from a BaseFragmentHolder, casts it to the
 * concrete fragment type, and passes it first, followed by the remaining arguments in the order
 * the presenter constructor expects. JvmStatic lets Java callers use these companion methods as
 * plain static methods, and each call returns a new presenter.
 */
package nz.co.alvorio.android.module

import analytics.AnalyticsTracker
import app.crypto.ConfigProvider
import app.logging.CrashReporter
import org.greenrobot.eventbus.EventBus
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.interactor.CustomerAccountInteractor
import nz.co.alvorio.android.interactor.SummaryInteractor
import nz.co.alvorio.android.interactor.UpdatePaymentAmountInteractor
import nz.co.alvorio.android.presenter.AdjustPaymentsPresenter
import nz.co.alvorio.android.presenter.InsightsPresenter
import nz.co.alvorio.android.ui.dashboard.InsightsFragment
import nz.co.alvorio.android.ui.paymentoptions.adjustpayments.AdjustPaymentsFragment
import period.PeriodModel

class AdjustPaymentsAndInsightsFactory() {

    companion object {
        @JvmStatic
        fun createAdjustPaymentsPresenter(
            holder: BaseFragmentHolder,
            summaryInteractor: SummaryInteractor,
            state: UserSession,
            crashReporting: CrashReporter,
            updatePaymentAmountInteractor: UpdatePaymentAmountInteractor,
            analyticsChangePaymentAmount: AnalyticsTracker
        ): AdjustPaymentsPresenter {
            // The holder's fragment must be an AdjustPaymentsFragment or the cast throws
            // ClassCastException; crash reporting is passed before the summary interactor, which
            // differs from the parameter order above.
            return AdjustPaymentsPresenter(
                    holder.fragment as AdjustPaymentsFragment,
                    state,
                    crashReporting,
                    summaryInteractor,
                    updatePaymentAmountInteractor,
                    analyticsChangePaymentAmount
            )
        }

        @JvmStatic
        fun createInsightsPresenter(
            holder: BaseFragmentHolder,
            analytics: AnalyticsTracker,
            periodModel: PeriodModel,
            crashReporting: CrashReporter,
            bus: EventBus,
            state: UserSession,
            configProvider: ConfigProvider,
            customerAccountInteractor: CustomerAccountInteractor
        ): InsightsPresenter {
            // The fragment must be an InsightsFragment or the cast throws; periodModel and crash
            // reporting are passed before analytics, which differs from the parameter order above.
            return InsightsPresenter(
                holder.fragment as InsightsFragment,
                periodModel,
                crashReporting,
                analytics,
                bus,
                state,
                configProvider,
                customerAccountInteractor
            )
        }
    }
}
