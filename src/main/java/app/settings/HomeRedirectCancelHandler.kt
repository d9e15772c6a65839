package app.settings

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import functional.Function
import nz.co.alvorio.android.ui.home.HomeActivity
import nz.co.alvorio.android.ui.settings.MainPreferenceFragment

/**
 * Each override casts owner to its own type; only the callback matching the owner may be invoked.
 */
class HomeRedirectCancelHandler(
    val owner: Any,
) : ActivityResultCallback<Any?>, Continuation<Any?, Any?>, OnCanceledListener, Function<Any?, List<*>?> {

    override fun onActivityResult(result: Any?) {
        val result = result as ActivityResult

        with(owner as MainPreferenceFragment) {
            // Forwarded under request code 2010.
            this.handleActivityResult(2010, result.e)
        }
    }

    override fun apply(p: Any?): List<*>? {
        return (owner as (Any?) -> Any?).invoke(p) as List<*>?
    }

    override fun onCanceled() {
        // A null owner makes cancellation a no-op.
        with(owner as HomeActivity?) {
            this?.updateMigrationBanner()
        }
    }

    override fun then(p0: Task<Any?>): Any? {
        return SessionReportingCoordinator.b(owner as SessionReportingCoordinator, p0)
    }
}
