/*
 * Shows the given message as a long toast, and does nothing once the home activity is finishing.
 */
package homescreen

import android.content.Context
import android.widget.Toast
import nz.co.alvorio.android.ui.home.HomeActivity

/**
 * Tells the user why the home screen could not open what a link asked for; they stay on the
 * current tab.
 */
class SectionRouter {
    fun route(context: Context, activity: HomeActivity, message: String) {
        if (!activity.isFinishing) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }
    }
}
