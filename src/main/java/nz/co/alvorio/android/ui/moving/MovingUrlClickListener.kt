package nz.co.alvorio.android.ui.moving

import android.view.View
import nz.co.alvorio.android.util.AndroidUtils

/**
 * A click handler that opens the given url.
 */
class MovingUrlClickListener(val activity: MovingChoiceActivity, val url: String): View.OnClickListener {
    override fun onClick(v: View) {
        // The url is opened as given, with no check.
        AndroidUtils.openUrl(activity, url)
    }
}
