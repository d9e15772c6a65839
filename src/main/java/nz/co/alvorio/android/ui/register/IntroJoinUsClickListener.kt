/*
 * Handles taps on the intro's join-us text by logging an analytics event, then opening the
 * join-as-customer URL with a browsable VIEW intent started from the presenter's fragment, cast to
 * IntroFragment.
 */
package nz.co.alvorio.android.ui.register

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import nz.co.alvorio.android.R

class IntroJoinUsClickListener(
    private val introFragment: IntroFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        introFragment.analyticsJoinUs.trackEvent("Join us button tapped", "");
        val fragment: Fragment = introFragment.presenter.fragment as IntroFragment
        val intent = Intent().apply {
            action = Intent.ACTION_VIEW
            addCategory(Intent.CATEGORY_BROWSABLE)
            data = Uri.parse(fragment.getString(R.string.join_as_customer_url))
        }
        fragment.startActivity(intent)
    }
}
