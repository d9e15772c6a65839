/*
 * Serves each account's products from one shared, replaying request per account number and copies
 * delivered lists onto that account in the user session; a failed load empties the whole cache.
 */
package nz.co.alvorio.android.repository

import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.model.Product
import nz.co.alvorio.android.services.ProductService
import nz.co.alvorio.android.util.KeyedCache
import repositories.Repository
import rx.Observable
import app.rx2.SchedulerProvider

class ProductsRepository(
    private val productService: ProductService,
    private val state: UserSession,
    private val cache: KeyedCache<String, List<Product>>,
    private val schedulerProvider: SchedulerProvider
): Repository {

    fun loadProducts(accountNumber: String): Observable<List<Product>> {
        return cache.get(accountNumber) {
            // Mapping and caching run on the UI scheduler; doOnNext sits after cache(), so each
            // subscriber, replays included, rewrites the session's product list.
            productService
                .getProducts(accountNumber)
                .observeOn(schedulerProvider.ui())
                .map { it.data.products }
                .cache()
                .subscribeOn(schedulerProvider.io())
                .doOnError { clear() }
                .doOnNext { products ->
                    state.customer?.getAccount(accountNumber)?.products = products
                }
        }
    }

    override fun clear() {
        cache.clear()
    }
}
