package nz.co.alvorio.android.repository

import nz.co.alvorio.android.model.ConsumerProductRates
import nz.co.alvorio.android.model.Property
import nz.co.alvorio.android.services.ProductService
import nz.co.alvorio.android.util.KeyedCache
import repositories.Repository
import rx.Observable
import rx.functions.Func2
import app.rx2.SchedulerProvider

/**
 * Caches one shared Observable per account and product, so repeat loads reuse the same request
 * until clear() runs; a failed load clears them all.
 */
class ProductRatesRepository(
    private val productService: ProductService,
    private val customerRepository: CustomerRepository,
    private val cache: KeyedCache<String, Array<ConsumerProductRates>>,
    private val schedulerProvider: SchedulerProvider
): Repository {

    fun loadProductRates(accountNumber: String, productId: Int): Observable<Array<ConsumerProductRates>> {
        // Key joins both values, e.g. account "123" and product 7 give "123,7".
        val cacheKey = "$accountNumber,$productId"
        val rates = cache.get(cacheKey) {
            // consumer id -> open property, used to attach each rate to its property
            val propertiesObs = customerRepository.getAccounts().map { accounts ->
                accounts
                    .flatMap { it.getOpenProperties() }
                    .map { it.consumerId to it }
                    .toMap()
            }
            val ratesObs = productService
                .getProductRates(accountNumber, productId)
                .map { it.data }

            // zip waits for both the rates and the accounts before pairing, and emits once per
            // pair.
            Observable.zip(ratesObs, propertiesObs, Func2 { rates: Array<ConsumerProductRates>, props: Map<Int, Property> ->
                rates.forEach {
                    // A rate whose consumer has no open property gets a null property.
                    it.property = props[it.consumerId]
                }
                rates
            }).cache()
                .doOnError { clear() }
        }.observeOn(schedulerProvider.ui()).subscribeOn(schedulerProvider.io())

        return rates
    }

    override fun clear() {
        cache.clear()
    }
}
