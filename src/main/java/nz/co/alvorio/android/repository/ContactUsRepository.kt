/*
 * Loads the contact-us details for each account number through the customer service and keeps one
 * shared observable per account in a keyed cache. Chat status is fetched fresh each time. Both run
 * the request on the io scheduler and deliver results on the computation scheduler.
 */
package nz.co.alvorio.android.repository

import repositories.Repository
import nz.co.alvorio.android.model.ChatStatus
import nz.co.alvorio.android.model.ContactUs
import nz.co.alvorio.android.services.CustomerService
import nz.co.alvorio.android.services.dto.ContactUsDto
import nz.co.alvorio.android.util.KeyedCache
import rx.Observable
import rx.internal.operators.CachedObservable
import app.rx2.SchedulerProvider

public class ContactUsRepository(
    private val customerService: CustomerService,
    private val contactUsCache: KeyedCache<String, ContactUs>,
    private val schedulerProvider: SchedulerProvider
) : Repository {

    public fun getContactUs(accountNumber: String): Observable<ContactUs> {
        // The CachedObservable sends one request and replays the result to every later subscriber
        // for the same account.
        return contactUsCache.get(accountNumber) {
            CachedObservable.from(
                customerService.loadContactUsNumbers(accountNumber)
                    .subscribeOn(schedulerProvider.io())
                    .map { (it.data as ContactUsDto.ConatctUsResult).contactUs }
            )
                .observeOn(schedulerProvider.computation())
                .doOnError { clear() }
        }
    }

    /**
     * Each subscription sends a new request. A null account number is passed on as it is.
     */
    public fun getChatStatus(accountNumber: String?): Observable<ChatStatus> {
        return customerService.getChatStatus(accountNumber)
            .subscribeOn(schedulerProvider.io())
            .map { it.data.chatStatus }
            .observeOn(schedulerProvider.computation())
    }

    /**
     * Drops every cached account, so all later getContactUs calls request again.
     */
    override fun clear() {
        contactUsCache.clear()
    }
}
