/*
 * Dismiss callback that records an analytics event through the lanrilix fragment's presenter when
 * the dialog closes.
 */
package lanrilix

import nz.co.alvorio.android.ui.BaseDialogFragment
import nz.co.alvorio.android.ui.paymentoptions.lanrilix.LanriLixFragment

class ClosedTopUpListener(private val fragment: LanriLixFragment) : BaseDialogFragment.DismissListener {

    override fun onDismiss() {
        fragment.presenter.analytics.trackEvent("Closed payment method screen from top up payment")
    }
}
