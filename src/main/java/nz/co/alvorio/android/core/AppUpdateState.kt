/*
 * Bundles the interactor that fetches Play update info, the repository holding check state, and
 * the crash reporter.
 */
package nz.co.alvorio.android.core

import app.logging.CrashReporter
import nz.co.alvorio.android.interactor.GetAppUpdateInfoInteractor
import nz.co.alvorio.android.repository.AppUpdateInfoRepository

class AppUpdateState(val appUpdateInteractor: GetAppUpdateInfoInteractor, val appUpdateInfoRepository: AppUpdateInfoRepository, val crashReporting: CrashReporter)
