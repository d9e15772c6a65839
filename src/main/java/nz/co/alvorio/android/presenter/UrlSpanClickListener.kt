/*
 * Makes a link in timeline text clickable. A tap records the link, then opens it through
 * WebAuthActivity when it sits under the app's own base URL, or through AndroidUtils otherwise.
 * The link is drawn in the brand blue without an underline.
 */
package nz.co.alvorio.android.presenter

import android.content.Context
import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import androidx.core.content.ContextCompat
import java.net.URLEncoder
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.model.analytics.AnalyticsParameter
import nz.co.alvorio.android.model.analytics.AnalyticsParameterKey
import nz.co.alvorio.android.ui.widget.webauth.WebAuthActivity
import nz.co.alvorio.android.util.AndroidUtils
import app.text.ClickableSpanBase

class UrlSpanClickListener(
    private val timelineItem: TimelineItemHolder,
    private val urlSpan: URLSpan,
    private val context: Context
) : ClickableSpanBase() {
    override fun onClick(widget: View) {
        timelineItem.analytics.trackEvent("Tapped link to " + urlSpan.url, arrayOf(AnalyticsParameter(
            AnalyticsParameterKey.URL, urlSpan.url
        )))
        // The base URL is rebuilt from the current environment on each tap.
        val webAuthUrl = context.getString(R.string.alvorio_url, AlvorioApplication.currentEnvironment.domainForExternalLink(context))
        // Links under this base URL open in WebAuthActivity
        if (urlSpan.url.startsWith(webAuthUrl)) {
            // Example: a link of the base plus "/account?tab=1" leaves "/account?tab=1".
            // URLEncoder turns this into "%2Faccount%3Ftab%3D1", which is passed as both intent
            // arguments.
            val authenticatedRedirect = urlSpan.url.substring(webAuthUrl.length)
            val encodedUrl = URLEncoder.encode(authenticatedRedirect, "UTF-8")
            context.startActivity(WebAuthActivity.IntentFactory.newIntent(context, encodedUrl, encodedUrl))
            return
        }
        AndroidUtils.openUrl(context, urlSpan.url)
    }
    override fun updateDrawState(ds: TextPaint) {
        ds.color = ContextCompat.getColor(context, R.color.plenty_ocean_blue)
        ds.isUnderlineText = false
    }
}
