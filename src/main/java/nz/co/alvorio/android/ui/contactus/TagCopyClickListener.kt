/*
 * Dials the number stored as the clicked view's tag, converted with toString, only when the device
 * can make calls. A null tag or empty string does nothing.
 */
package nz.co.alvorio.android.ui.contactus

import android.view.View
import nz.co.alvorio.android.util.AndroidUtils

class TagCopyClickListener(private val fragment: ContactUsFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        if (AndroidUtils.canMakeCalls(fragment.activity) && v.tag != null) {
            val presenter = fragment.presenter
            val number = v.tag.toString()
            if (number.isNotEmpty()) {
                AndroidUtils.dialNumber(presenter.fragment.activity, number)
            }
        }
    }
}
