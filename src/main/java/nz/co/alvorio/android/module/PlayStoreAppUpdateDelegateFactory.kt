/*
 * Creates a PlayStoreAppUpdateDelegate bound to the fragment of a SummaryFragmentModule, together
 * with the session, the update state and the Play Core update manager.
 */
package nz.co.alvorio.android.module

import com.google.android.play.core.appupdate.AppUpdateManager
import nz.co.alvorio.android.core.AppUpdateState
import nz.co.alvorio.android.core.PlayStoreAppUpdateDelegate
import nz.co.alvorio.android.core.UserSession

class PlayStoreAppUpdateDelegateFactory {

    companion object {
        @JvmStatic
        fun createPlayStoreAppUpdateDelegate(
            module: SummaryFragmentModule,
            state: UserSession,
            updateDependencies: AppUpdateState,
            appUpdateManager: AppUpdateManager
        ): PlayStoreAppUpdateDelegate {
            // This is built the same way as InsightsStatsFactory.createPlayStoreAppUpdateDelegate
            // and differs only in where the fragment comes from.
            return PlayStoreAppUpdateDelegate(
                module.fragment,
                state,
                updateDependencies,
                appUpdateManager
            )
        }
    }
}
