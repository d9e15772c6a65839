/*
 * Loads an account's period list and products once the account is resolved, then shows the
 * products on the shop activity. On any failure it falls back to the products cached on the
 * session's selected account and reports the error. The subscription is stored on the interactor,
 * replacing the previous reference without unsubscribing it here.
 */
package nz.co.alvorio.android.interactor

import nz.co.alvorio.android.model.Account
import nz.co.alvorio.android.ui.loading.LoadingDialog
import nz.co.alvorio.android.ui.shop.ShopActivity
import rx.Observable
import rx.lang.kotlin.subscribeBy

class AccountProductsAccountListener(
    private val interactor: GetCustomerAndAccountReviewsAndProductsInteractor,
    private val activity: ShopActivity
) : CustomerAccountInteractor.AccountListener {
    override fun onAccount(account: Account) {
        val periodListObservable = interactor.accountReviewsRepository.getPeriodList(
            account.accountNumber
        )
        val productsObservable = interactor.productsRepository.loadProducts(
            account.accountNumber
        )
        // combineLatest emits only after both sources have emitted; the period list is discarded
        // and only the products are shown.
        interactor.subscription = Observable.combineLatest(
            periodListObservable, productsObservable
        ) { periodList, products -> Pair(periodList, products) }.subscribeBy(onNext = { (_, products) ->
            val groups = products.toMutableList()
            activity.presenter.onLoadedChanged(true)
            LoadingDialog.dismissIfShowing(activity)
            activity.showProducts(groups)
        }, onError = {
            LoadingDialog.dismissIfShowing(activity)
            val products = synchronized(activity.appState) {
                activity.appState.selectedAccount?.products
            }
            activity.showProducts(products)
            activity.getErrorPresenter().onError(it)
        })
    }

    override fun onAccountError(error: Throwable) {
        LoadingDialog.dismissIfShowing(activity)
        // Read under the appState lock; a null selected account passes null to showProducts.
        val products = synchronized(activity.appState) {
            activity.appState.selectedAccount?.products
        }
        activity.showProducts(products)
        activity.getErrorPresenter().onError(error)
    }
}
