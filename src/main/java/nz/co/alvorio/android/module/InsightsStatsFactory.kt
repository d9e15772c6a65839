/*
 * Builds the Play Store update delegate and the insights stats presenter from caller-supplied
 * dependencies; the two static methods do not depend on each other.
 */
package nz.co.alvorio.android.module

import android.content.res.Resources
import app.crypto.BillingUnitFormatter
import app.ui.binding.ImageViewHolder
import com.google.android.play.core.appupdate.AppUpdateManager
import org.greenrobot.eventbus.EventBus
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AppUpdateState
import nz.co.alvorio.android.core.PlayStoreAppUpdateDelegate
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.presenter.InsightsStatsPresenter
import nz.co.alvorio.android.ui.dashboard.InsightsStatsFragment

class InsightsStatsFactory {

    companion object {
        @JvmStatic
        fun createPlayStoreAppUpdateDelegate(
            holder: BalanceFragmentHolder,
            state: UserSession,
            updateDependencies: AppUpdateState,
            appUpdateManager: AppUpdateManager
        ): PlayStoreAppUpdateDelegate {
            // The holder's fragment is passed without a cast, unlike the presenter method below.
            return PlayStoreAppUpdateDelegate(
                holder.fragment,
                state,
                updateDependencies,
                appUpdateManager
            )
        }

        @JvmStatic
        fun createInsightsStatsPresenter(
            holder: ImageViewHolder,
            bus: EventBus,
            state: UserSession,
            billingUnitFormatter: BillingUnitFormatter,
            resources: Resources
        ): InsightsStatsPresenter {
            // holder.future must be an InsightsStatsFragment or the cast throws; the last argument
            // is read from the boolean resource fragment_insights_stats_only when the presenter is
            // created, so it can differ between resource configurations.
            return InsightsStatsPresenter(
                holder.future as InsightsStatsFragment,
                bus,
                state,
                billingUnitFormatter,
                resources.getBoolean(R.bool.fragment_insights_stats_only)
            )
        }
    }
}
