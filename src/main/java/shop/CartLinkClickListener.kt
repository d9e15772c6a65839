/*
 * Acts as a Kotlin function of one link. The analytics event is tracked first, and then the link
 * is opened with the context of the presenter's view.
 */
package shop

import nz.co.alvorio.android.presenter.ShoppingCartPresenter
import nz.co.alvorio.android.util.AndroidUtils

/**
 * Opens a link tapped in the cart's payment terms text, after logging the tap.
 */
class CartLinkClickListener(val presenter: ShoppingCartPresenter) : (String) -> Unit {
    override fun invoke(link: String) {
        presenter.logAnalytics.track("Payment terms external link tapped")
        AndroidUtils.openUrl(presenter.view.requireContext(), link)
    }
}
