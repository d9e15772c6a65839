/*
 * Click handler for the switching screen that logs a call-us analytics event and dials the
 * fallback phone number from resources when AndroidUtils.canMakeCalls allows it.
 */
package app.ui.listeners

import android.view.View
import nz.co.alvorio.android.R
import nz.co.alvorio.android.ui.switchingyouover.SwitchingYouOverActivity
import nz.co.alvorio.android.util.AndroidUtils

class CallUsClickListener(val activity: SwitchingYouOverActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.analytics.trackEvent("Call us button tapped", "Call us button tapped")
        // When calls are not possible, the tap only records the event.
        if (AndroidUtils.canMakeCalls(activity)) AndroidUtils.dialNumber(activity, activity.getString(R.string.phone_number_fallback))
    }
}
