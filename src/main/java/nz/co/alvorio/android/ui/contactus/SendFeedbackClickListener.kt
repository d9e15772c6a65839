/*
 * On click, starts the feedback activity with an explicit intent built from the fragment's
 * activity; the listener keeps no state of its own.
 */
package nz.co.alvorio.android.ui.contactus

import android.content.Intent
import android.view.View
import nz.co.alvorio.android.ui.sendfeedback.SendFeedbackActivity

class SendFeedbackClickListener(private val fragment: ContactUsFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        val intent = Intent(fragment.activity, SendFeedbackActivity::class.java)
        fragment.startActivity(intent)
    }
}
