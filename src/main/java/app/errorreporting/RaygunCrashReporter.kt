/*
 * Reports to Raygun through the static RaygunClient. initialize sets up the client, turns on
 * automatic crash reporting and tags reports with the build variant string resource.
 */
package app.errorreporting

import app.logging.CrashReporter
import com.raygun.raygun4android.RaygunClient
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AlvorioApplication

class RaygunCrashReporter : CrashReporter {

    override fun setUserId(userId: String?) {
        userId?.let {
            RaygunClient.setUser(it)
        }
    }

    override fun recordException(throwable: Throwable) {
        RaygunClient.send(throwable)
    }

    override fun initialize(application: AlvorioApplication) {
        RaygunClient.init(application)
        RaygunClient.enableCrashReporting()

        // The tag list always holds exactly one entry, the build variant string.
        RaygunClient.setTags(java.util.Collections.singletonList(application.getString(R.string.build_variant)))
    }
}
