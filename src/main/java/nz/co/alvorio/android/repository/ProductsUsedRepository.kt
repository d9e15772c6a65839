/*
 * Serves products-used data per account and billing period through one shared, replaying request
 * per pair; the current period comes from a separate endpoint, and a failure clears every cached
 * entry.
 */
package nz.co.alvorio.android.repository

import nz.co.alvorio.android.model.ministatement.ProductsUsedP4
import nz.co.alvorio.android.services.CustomerService
import nz.co.alvorio.android.util.KeyedCache
import repositories.Repository
import rx.Observable
import app.rx2.SchedulerProvider

class ProductsUsedRepository(
    private val customerService: CustomerService,
    private val cache: KeyedCache<String, ProductsUsedP4>,
    private val schedulerProvider: SchedulerProvider
): Repository {

    fun loadProductsUsed(accountNumber: String, billingId: String): Observable<ProductsUsedP4> {
        // For example, account 123 with billingId Current gives key "123,Current" and uses the
        // current-period endpoint.
        val cacheKey = "$accountNumber,$billingId"
        // the current billing period is loaded from its own endpoint
        val isCurrent = "Current" == billingId
        return cache.get(cacheKey) {
            val obs = if (isCurrent) {
                customerService.loadProductsUsedCurrentP4(accountNumber).map { it.data }
            } else {
                customerService.loadProductsUsedP4(accountNumber, billingId).map { it.data }
            }
            // doOnError sits before cache(), so a failed request clears the cache once rather than
            // once per subscriber.
            obs
                .doOnError { clear() }
                .cache()
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.io())
        }
    }

    override fun clear() {
        cache.clear()
    }
}
