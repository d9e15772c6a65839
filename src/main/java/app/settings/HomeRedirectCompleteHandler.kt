/*
 * Works like the cancel handler, but for an activity result with request code 2012 and for task
 * completion, and it casts owner separately in each method.
 */
package app.settings

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import functional.Function
import nz.co.alvorio.android.ui.home.HomeActivity
import nz.co.alvorio.android.ui.settings.MainPreferenceFragment

class HomeRedirectCompleteHandler(
    val owner: Any?,
) : ActivityResultCallback<ActivityResult>, OnCompleteListener<Boolean>, Function<Any?, List<*>?> {

    override fun onActivityResult(result: ActivityResult) {

        with(owner as MainPreferenceFragment) {
            this.handleActivityResult(2012, result.resultCode)
        }
    }

    override fun call(p: Any?): List<*>? {
        return (owner as (Any?) -> Any?).invoke(p) as List<*>?
    }

    /**
     * Runs on any completion, whether the task succeeded or failed, and ignores the task's result;
     * a null owner does nothing.
     */
    override fun onComplete(p0: Task<Boolean>) {
        with(owner as HomeActivity?) {
            this?.updateMigrationBanner()
        }
    }
}
