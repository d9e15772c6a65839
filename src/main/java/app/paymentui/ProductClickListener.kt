/*
 * Handles a click chosen by type. A type of 0 adds the product shown on the detail screen to the
 * cart, sets the session flag and closes the screen with a result. Any other value calls target as
 * a no-argument function.
 */
package app.paymentui

import android.view.View
import nz.co.alvorio.android.ui.shop.ProductDetailP4Fragment
import nz.co.alvorio.android.ui.shop.ShopProduct

class ProductClickListener(val target: Any?, val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val fragment = target as ProductDetailP4Fragment
                fragment.analyticsPurchases.logEventWithDetail("Buy from Powerpack detail", "Buy button in Powerpack detail view tapped")
                val presenter = fragment.presenter
                val product = ShopProduct(presenter.product)
                presenter.cart.addProduct(product)
                presenter.session.sessionFlag = true
                presenter.fragment.finishWithResult()
            }
            else -> {
                (target as () -> Unit).invoke()
            }
        }
    }
}
