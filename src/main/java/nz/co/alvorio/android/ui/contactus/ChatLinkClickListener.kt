/*
 * Opens a chat link when its view is clicked: nothing happens when the status has no URL or the
 * fragment is detached. Links under the app's web root open in the in-app authenticated web
 * screen, and all other links go to the external URL handler.
 */
package nz.co.alvorio.android.ui.contactus

import android.view.View
import java.net.URLEncoder
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.model.ChatStatus
import nz.co.alvorio.android.ui.widget.webauth.WebAuthActivity
import nz.co.alvorio.android.util.AndroidUtils

class ChatLinkClickListener(private val chatStatus: ChatStatus, private val fragment: ContactUsFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        val url = chatStatus.url
        if (url != null && fragment.activity != null) {
            val webRoot = fragment.requireContext().getString(R.string.api_link,
                AlvorioApplication.currentEnvironment.domainForExternalLink(fragment.requireContext()))
            val link = if (url.startsWith("http") || url.startsWith("/")) url
            else "https://$url"
            if (link.startsWith(webRoot)) {
                val actionLink = link.substring(webRoot.length)
                val encodedLink = URLEncoder.encode(actionLink, "UTF-8")
                val intent = WebAuthActivity.IntentFactory.newIntent(fragment.requireContext(), encodedLink, encodedLink)
                fragment.startActivity(intent)
            } else {
                AndroidUtils.openUrl(fragment.activity, link)
            }
        }
    }
}
