/*
 * Click handler that logs a switch-status analytics event and opens WebAuthActivity at the sign-up
 * status path, using the context held by the activity's presenter.
 */
package app.ui.listeners

import android.content.Intent
import android.view.View
import nz.co.alvorio.android.ui.switchingyouover.SwitchingYouOverActivity
import nz.co.alvorio.android.ui.widget.webauth.WebAuthActivity

class SwitchingStatusClickListener(val activity: SwitchingYouOverActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.analytics.trackEvent("Check your switch status button tapped", "Check your switch status button tapped")
        val context = activity.presenter.context
        val intent = Intent(context, WebAuthActivity::class.java)
        // The same path serves as both the redirect target and the analytics label.
        val url = "/signup/status"
        intent.putExtra("REDIRECT_URL", url)
        intent.putExtra("GA_LABEL", url)
        context.startActivity(intent)
    }
}
