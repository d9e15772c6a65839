/*
 * Animation callback for the banner's fade-out; only the end of the animation acts, and start and
 * repeat do nothing.
 */
package app.alerts2

import android.view.animation.Animation

/**
 * Ends a tap on the alert's close button: once the banner has faded out, the closed alert counts
 * as seen for this session and the next unseen alert, if any, is shown.
 */
class AlertHideListener(private val presenter: AlertPresenter) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        // Recorded before the next pick, so showFirstAvailable skips the alert just closed; with
        // no current alert, nothing is added.
        presenter.currentAlert?.let { presenter.state.alerts.add(it) }
        presenter.showFirstAvailable(presenter.alerts, false)
    }
}
