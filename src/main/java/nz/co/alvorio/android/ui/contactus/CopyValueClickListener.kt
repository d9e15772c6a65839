/*
 * On click, dials the value it was built with through the presenter's fragment activity, only when
 * the device can make calls and the value is non-empty.
 */
package nz.co.alvorio.android.ui.contactus

import android.view.View
import nz.co.alvorio.android.util.AndroidUtils

class CopyValueClickListener(private val fragment: ContactUsFragment, private val value: String) : View.OnClickListener {

    override fun onClick(view: View) {
        if (AndroidUtils.canMakeCalls(fragment.activity)) {
            val presenter = fragment.presenter
            if (value.isNotEmpty()) {
                AndroidUtils.dialNumber(presenter.fragment.activity, value)
            }
        }
    }
}
