/*
 * On a tap, logs an event named after the library, then opens OpenSourceLicenseActivity with the
 * name under "TITLE" and the URL string under "URL", the keys that activity reads back.
 */
package nz.co.alvorio.android.ui.legal

import android.content.Intent
import android.view.View

class LicenceClickListener(
    private val adapter: LicenceAdapter,
    private val licenceName: String,
    private val licence: ThirdPartyLibrary
) : View.OnClickListener {

    override fun onClick(v: View?) {
        with(adapter) {
            analytics.trackEvent("$licenceName button tapped")
            // url is nullable; toString on a null URL gives the text "null".
            val url = licence.url.toString()
            val name = licence.name
            val context = activity

            val intent = Intent(context, OpenSourceLicenseActivity::class.java)
            intent.putExtra("TITLE", name)
            intent.putExtra("URL", url)
            context.startActivity(intent)
        }
    }
}
