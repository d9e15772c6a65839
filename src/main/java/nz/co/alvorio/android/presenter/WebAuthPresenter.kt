/*
 * Opens the web destination held by WebAuthActivity in a viewer once a single-use token request
 * finishes. A token sends the user through the login URL with the token and redirect attached, and
 * then the activity finishes. A failure opens the decoded redirect path directly under the base
 * URL. The two outcomes are logged to separate trackers, with gaLabel as the URL parameter.
 */
package nz.co.alvorio.android.presenter

import analytics.AnalyticsTracker
import android.content.Intent
import android.net.Uri
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.interactor.SingleUseTokensInteractor
import nz.co.alvorio.android.model.analytics.AnalyticsParameter
import nz.co.alvorio.android.model.analytics.AnalyticsParameterKey
import nz.co.alvorio.android.ui.widget.webauth.WebAuthActivity

class WebAuthPresenter(
    private val activity: WebAuthActivity,
    val interactor: SingleUseTokensInteractor,
    private val analyticsAuthenticated: AnalyticsTracker,
    private val analyticsUnauthenticated: AnalyticsTracker,
    private val gaLabel: String
): SingleUseTokensInteractor.SingleUseTokensCallback {
    override fun onToken(singleUseToken: String) {
        // redirectUrl goes into the query unchanged here, while onError decodes it before use.
        val uri = Uri.parse("${activity.getString(R.string.alvorio_url, AlvorioApplication.currentEnvironment.domainForExternalLink(activity))}" +
                "/login?single_use_token=$singleUseToken&redirect_to=${activity.redirectUrl}")
        activity.resultLauncher.launch(Intent(Intent.ACTION_VIEW, uri), null)
        activity.finish()
        analyticsAuthenticated.trackEvent("Navigated to url", arrayOf(AnalyticsParameter(AnalyticsParameterKey.URL, gaLabel)))
    }

    override fun onError(error: Throwable) {
        val uri = Uri.parse("${activity.getString(R.string.alvorio_url, AlvorioApplication.currentEnvironment.domainForExternalLink(activity))}${Uri.decode(activity.redirectUrl)}")
        activity.resultLauncher.launch(Intent(Intent.ACTION_VIEW, uri), null)
        analyticsUnauthenticated.trackEvent("Navigated to url", arrayOf(AnalyticsParameter(AnalyticsParameterKey.URL, gaLabel)))
    }
}
