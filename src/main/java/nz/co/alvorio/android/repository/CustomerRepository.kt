/*
 * Fetches the customer once and shares that one cached observable with every customer, accounts
 * and account lookup until clear() drops it. CachedObservable runs the service request on io once
 * and replays the result to later subscribers. A failed fetch clears the field so the next call
 * requests again. Each emitted customer is also copied into the application state, the property
 * name formatter, analytics and crash reporting.
 */
package nz.co.alvorio.android.repository

import repositories.Repository
import nz.co.alvorio.android.core.AppDependencies
import nz.co.alvorio.android.model.Account
import nz.co.alvorio.android.model.Customer
import nz.co.alvorio.android.model.TestableAnnotation
import nz.co.alvorio.android.services.CustomerService
import rx.Observable
import rx.internal.operators.CachedObservable
import app.rx2.SchedulerProvider

@TestableAnnotation
public class CustomerRepository(
    private val initialSetupManager: AppDependencies,
    private val customerService: CustomerService,
    private val schedulerProvider: SchedulerProvider
) : Repository {

    /**
     * This is null until the first getCustomer call, and again after clear() or an error.
     */
    internal var cachedCustomer: Observable<Customer>? = null

    public fun getAccounts(): Observable<List<Account>> =
        getCustomer().map { it.accounts }

    /** The accounts, for callers that read this repository as a rates source; they update views. */
    public fun load(): Observable<List<Account>> = getAccounts().observeOn(schedulerProvider.mainThread())

    public fun getAccount(accountNumber: String): Observable<Account> =
        getCustomer().map { it.getAccount(accountNumber) }

    public fun getCustomer(): Observable<Customer> {
        if (cachedCustomer == null) {
            cachedCustomer = CachedObservable.from(
                customerService.customer
                    .subscribeOn(schedulerProvider.io())
                    .map { it.data as Customer }
            )
                .observeOn(schedulerProvider.computation())
                .doOnError { clear() }
                .doOnNext {
                    // These steps sit after the cache, so they run once for each subscriber, not
                    // once for each fetch.
                    initialSetupManager.applicationState.customer = it
                    initialSetupManager.propertyNameFormatter.isMultipleUtilityTypes = it.hasMultipleUtilityTypes()
                    initialSetupManager.analytics.trackPropertyNameFormattingProperty(it.trackingUUID)
                    initialSetupManager.crashReporting.setConsumerId(it.trackingUUID)
                }
        }

        return cachedCustomer!!
    }


    /**
     * The next getCustomer call builds a new observable and sends a new request.
     */
    override fun clear() {
        cachedCustomer = null
    }
}
