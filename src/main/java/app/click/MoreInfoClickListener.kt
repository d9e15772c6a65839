/*
 * Opens the given url with ACTION_VIEW and logs the tap; a null url makes clicks do nothing.
 */
package app.click

import android.content.Intent
import android.net.Uri
import android.view.View
import nz.co.alvorio.android.ui.error.ErrorWithActionActivity

class MoreInfoClickListener(val url: String?, val activity: ErrorWithActionActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        url?.let {
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
            } catch (ignored: Exception) {
            }
            // Logged even when starting the activity failed.
            activity.analytics.logEvent("More information button tapped")
        }

    }
}
