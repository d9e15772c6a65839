/*
 * Handles the welcome screen's action button: it logs an analytics event through the presenter,
 * then finishes the activity that the presenter holds.
 */
package app.welcome

import android.view.View
import nz.co.alvorio.android.ui.welcome.WelcomeActivity

class WelcomeActionClickListener(activity: WelcomeActivity) : View.OnClickListener {

    private val activity: WelcomeActivity = activity

    override fun onClick(view: View) {
        val presenter = activity.presenter
        presenter.analytics.trackEvent("Action button tapped", "Left the vanilla welcome screen by clicking the action button")
        presenter.activity.finish()
    }
}
