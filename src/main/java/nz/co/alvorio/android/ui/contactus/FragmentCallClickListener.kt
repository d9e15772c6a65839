/*
 * On click, asks the contact-us fragment to show the message screen.
 */
package nz.co.alvorio.android.ui.contactus

import android.view.View

class FragmentCallClickListener(private val fragment: ContactUsFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.showMessageFragment()
    }
}
