package app.paymentui

import android.view.View
import nz.co.alvorio.android.ui.dialog.ProductDollarsDialogFragment
import nz.co.alvorio.android.ui.shop.ProductDetailP4Fragment
import nz.co.alvorio.android.ui.shop.ShopProduct

/**
 * On click, logs the tap and wraps the presenter's product in a new ShopProduct. It then shows a
 * dollar-amount dialog for that product from the presenter's fragment.
 */
class ChooseAmountClickListener(val fragment: ProductDetailP4Fragment) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.analyticsPurchases.logEventWithDetail("Choose amount from Powerpack detail", "Choose amount button in Powerpack detail view tapped")
        val presenter = fragment.presenter
        val shopProduct = ShopProduct(presenter.product)
        val productFragment = presenter.fragment
        val dollarsDialogFragment = ProductDollarsDialogFragment.newInstance(shopProduct, false)
        // The dialog gets the fragment's presenter before it is shown, so that presenter is
        // already set when the dialog appears.
        dollarsDialogFragment.bubblePresenter = productFragment.presenter
        dollarsDialogFragment.showFromActivity(productFragment.activity)
    }
}
