/*
 * On click, dials the string it was built with through the presenter's fragment activity, only
 * when the device can make calls and the string is non-empty.
 */
package nz.co.alvorio.android.ui.contactus

import android.view.View
import nz.co.alvorio.android.util.AndroidUtils

class CopyTextClickListener(private val fragment: ContactUsFragment, private val text: String) : View.OnClickListener {

    override fun onClick(v: View) {
        if (AndroidUtils.canMakeCalls(fragment.activity)) {
            val presenter = fragment.presenter
            if (text.isNotEmpty()) {
                AndroidUtils.dialNumber(presenter.fragment.activity, text)
            }
        }
    }
}
