/*
 * Sets up the main button of a product detail screen from an expiring value. onNext chooses
 * between a pay action and a choose-amount action, onError reports the failure through the hosting
 * BaseActivity, and onCompleted dismisses any loading dialog. All three reach these through the
 * ProductDetailPresenter's fragment.
 */
package nz.co.alvorio.android.interactor

import nz.co.alvorio.android.R
import nz.co.alvorio.android.presenter.ProductDetailPresenter
import nz.co.alvorio.android.services.exception.AbstractServiceError
import nz.co.alvorio.android.ui.BaseActivity
import nz.co.alvorio.android.ui.loading.LoadingDialog
import app.paymentui.ChooseAmountClickListener
import app.paymentui.CoverPeriodClickListener
import rx.Observer

class ProductDetailSubscriber(val presenter: Any) : Observer<Any?> {
    override fun onCompleted() {
        LoadingDialog.dismissIfShowing((presenter as ProductDetailPresenter).fragment.activity)
    }

    override fun onError(e: Throwable) {
        ((presenter as ProductDetailPresenter).fragment.activity as BaseActivity).reportError(
            AbstractServiceError.fromThrowable(
                e
            )
        )
    }

    override fun onNext(expiringValue: Any?) {
        val value = expiringValue as Float?
        val fragment = (presenter as ProductDetailPresenter).fragment
        // Pay is offered only for a positive value the product can cover. A value of 5 with a
        // remaining value of 10, or with no remaining value, gives pay, while a remaining value of
        // 3, a value of 0 or a null value gives choose-amount.
        if (value != null && value > 0.0f && (presenter.product.remainingValue == null || presenter.product
                .remainingValue!! >= value)
        ) {
            // When the fragment has no binding, the button is left as it was.
            val binding = fragment.binding ?: return
            binding.button.setBackgroundResource(R.drawable.background_button_button)
            binding.button.setText(R.string.button_pay_to)
            binding.button.setOnClickListener(CoverPeriodClickListener(fragment))
        } else {
            val binding = fragment.binding ?: return
            binding.button.setBackgroundResource(R.drawable.background_button_red)
            binding.button.setText(R.string.product_detail_title_dashboard)
            binding.button.setOnClickListener(ChooseAmountClickListener(fragment))
        }
    }
}
