/*
 * Holds the collaborators for the payment options list screen: the fragment, the user session, the
 * analytics tracker and a context.
 */
package app.ui.paymentoptions

import android.content.Context
import analytics.AnalyticsTracker
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.ui.paymentoptions.PaymentOptionsListFragment

class PaymentOptionsListPresenter(private val fragment: PaymentOptionsListFragment?, val state: UserSession, val analytics: AnalyticsTracker, val context: Context) {
    /** The list screen; set whenever the screen itself asks. */
    val view: PaymentOptionsListFragment
        get() = fragment!!
}
