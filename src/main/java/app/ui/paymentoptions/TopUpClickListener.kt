/*
 * Turns a click into a request to the fragment's listener to show the top-up screen, and with no
 * listener set the click does nothing.
 */
package app.ui.paymentoptions

import android.view.View
import nz.co.alvorio.android.ui.paymentoptions.PaymentOptionsListFragment

class TopUpClickListener : View.OnClickListener {
    private val fragment: PaymentOptionsListFragment

    constructor(fragment: PaymentOptionsListFragment) {
        this.fragment = fragment
    }

    override fun onClick(v: View?) {
        fragment.listener?.showTopUp()
    }
}
