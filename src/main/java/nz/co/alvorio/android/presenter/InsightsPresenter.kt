/*
 * Connects the insights fragment to account data and to the event bus. When the account arrives it
 * goes to the legend button's content, and account failures go to the crash reporter. A `CartItem`
 * event posted on the bus makes the fragment redraw its graph; this works only while the presenter
 * is registered with that `EventBus`.
 */
package nz.co.alvorio.android.presenter

import analytics.AnalyticsTracker
import app.crypto.ConfigProvider
import app.logging.CrashReporter
import app.results.CartItem
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.interactor.CustomerAccountInteractor
import nz.co.alvorio.android.model.Account
import nz.co.alvorio.android.ui.dashboard.InsightsFragment
import period.PeriodModel

class InsightsPresenter(
    private val fragment: InsightsFragment,
    val periodModel: PeriodModel,
    private val crashReporting: CrashReporter,
    val analytics: AnalyticsTracker,
    val eventBus: EventBus,
    val state: UserSession,
    val insightsData: ConfigProvider,
    val accountInteractor: CustomerAccountInteractor) : CustomerAccountInteractor.AccountListener {

    /**
     * The insights screen this presenter drives.
     */
    val view: InsightsFragment
        get() = fragment

    override fun onAccount(account: Account) {
        // The legend content gets the whole account; nothing else on the screen is updated here.
        this.fragment.insightsLegendButton.content.setAccount(account)
    }

    override fun onAccountError(e: Throwable) {
        // Account errors are recorded only; nothing is shown to the user.
        this.crashReporting.recordException(e)
    }

    /**
     * EventBus calls this for each posted `CartItem`; the event's contents are ignored and the
     * graph is rebuilt.
     */
    @Subscribe
    fun onEvent(event: CartItem?) {
        this.fragment.updateGraph()
    }
}
