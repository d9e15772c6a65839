/*
 * Builds the AppUpdateState used for app update handling through a single static method that Java
 * code can call through JvmStatic, returning a new state on each call.
 */
package nz.co.alvorio.android.module

import android.content.Context
import app.logging.CrashReporter
import nz.co.alvorio.android.core.AppCenterService
import nz.co.alvorio.android.core.AppUpdateState
import nz.co.alvorio.android.interactor.GetAppUpdateInfoInteractor
import nz.co.alvorio.android.repository.AppUpdateInfoRepository
import nz.co.alvorio.android.util.Marker
import app.rx2.SchedulerProvider

class AppUpdateHandlerFactory {

    companion object {
        @JvmStatic
        fun createAppUpdateHandler(
            module: UpdateModule,
            context: Context,
            interactor: GetAppUpdateInfoInteractor,
            repository: AppUpdateInfoRepository,
            service: AppCenterService,
            schedulerProvider: SchedulerProvider,
            testUtil: Marker,
            crashReporting: CrashReporter
        ): AppUpdateState {
            // The state is built from the update-info interactor, the repository and the crash
            // reporter, in that order.
            return AppUpdateState(interactor, repository, crashReporting)
        }
    }
}
