/*
 * One object serves four callback interfaces, and each method casts owner to the type it needs;
 * only a method that matches the owner's actual type runs without a ClassCastException.
 */
package app.settings

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import functional.Function
import nz.co.alvorio.android.ui.home.HomeActivity
import nz.co.alvorio.android.ui.settings.MainPreferenceFragment

class HomeRedirectCancelHandler(
    val owner: Any?,
) : ActivityResultCallback<ActivityResult>, Continuation<Any?, Any?>, OnCanceledListener, Function<Any?, List<*>?> {

    override fun onActivityResult(result: ActivityResult) {

        with(owner as MainPreferenceFragment) {
            // Forwards the result code under the fixed request code 2010, which keeps this result
            // apart from the 2011 and 2012 used by the sibling handlers.
            this.handleActivityResult(2010, result.resultCode)
        }
    }

    override fun call(p: Any?): List<*>? {
        // Passes p to owner called as a function and casts the result to List, so a result that is
        // not a list throws.
        return (owner as (Any?) -> Any?).invoke(p) as List<*>?
    }

    override fun onCanceled() {
        with(owner as HomeActivity?) {
            // With a null owner, cancellation does nothing.
            this?.updateMigrationBanner()
        }
    }

    override fun then(p0: Task<Any?>): Any? {
        // What the coordinator does once a report is sent: on success the report's file is
        // deleted and the result is true, otherwise false.
        owner as SessionReportingCoordinator
        if (!p0.isSuccessful) return false
        (p0.result as CrashlyticsReportWithSessionId).reportFile.delete()
        return true
    }
}
