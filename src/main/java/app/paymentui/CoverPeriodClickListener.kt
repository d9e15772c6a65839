package app.paymentui

import android.view.View
import nz.co.alvorio.android.core.ShoppingCart
import nz.co.alvorio.android.ui.shop.ProductDetailP4Fragment
import nz.co.alvorio.android.ui.shop.ShopProduct

/**
 * On click, logs the tap and prices a new ShopProduct to cover what the selected account owes for
 * the current billing period. It then adds the product to the cart and closes the screen with a
 * result.
 */
class CoverPeriodClickListener(val fragment: ProductDetailP4Fragment) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.analyticsPurchases.logEventWithDetail("Cover period from Powerpack detail", "Cover period in Powerpack detail view tapped")
        val presenter = fragment.presenter
        val shopProduct = ShopProduct(presenter.product)
        val session = presenter.session
        val billingPeriod = session.accountReviews.currentPeriod()
        val selectedAccount = session.selectedAccount
        val cart = presenter.cart
        // The cart computes the owing amount from the period's utility dollar balance.
        // calculateCost turns that amount into the product's selected value before the product is
        // added.
        shopProduct.setSelectedValue(ShoppingCart.calculateCost(cart.getAmountOwing(selectedAccount, billingPeriod.utilityDollarBalance), selectedAccount, shopProduct))
        cart.addProduct(shopProduct)
        presenter.fragment.finishWithResult()
    }
}
