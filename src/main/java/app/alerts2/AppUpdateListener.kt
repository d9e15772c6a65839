/*
 * Connects the store update delegate's dialog events to a screen. The constructor registers this
 * object as the delegate's dialogState, so the delegate reports shown and dismissed events here.
 * onShown then maps to onUpdateReady and onDismissed to onUpdateLater, and both are forwarded to
 * the stored fragment. The view passed in must be both a BaseFragment and an AppUpdateView, or a
 * cast throws ClassCastException.
 */
package app.alerts2

import app.logging.CrashReporter
import nz.co.alvorio.android.core.PlayStoreAppUpdateDelegate
import nz.co.alvorio.android.model.TestableAnnotation
import nz.co.alvorio.android.ui.BaseFragment

@TestableAnnotation
class AppUpdateListener(view: AppUpdateView, crashReporting: CrashReporter, appUpdateDelegate: PlayStoreAppUpdateDelegate) :
    DialogState {

    val fragment: BaseFragment

    val crashReporting: CrashReporter = crashReporting

    val appUpdateDelegate: PlayStoreAppUpdateDelegate

    interface AppUpdateView {
        fun onUpdateReady()

        fun onUpdateLater()
    }

    init {
        this.fragment = view as BaseFragment
        this.appUpdateDelegate = appUpdateDelegate
        appUpdateDelegate.dialogState = this
    }

    override fun onUpdateReady() {
        (fragment as AppUpdateView).onUpdateReady()
    }

    override fun onUpdateLater() {
        (fragment as AppUpdateView).onUpdateLater()
    }

    /** An update alert on screen tells the home screen an update is waiting. */
    override fun onShown() {
        onUpdateReady()
    }

    /** Closing the alert without updating puts the update off. */
    override fun onDismissed() {
        onUpdateLater()
    }
}
