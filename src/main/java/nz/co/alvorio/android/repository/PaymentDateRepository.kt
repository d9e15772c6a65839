/*
 * Reads and updates a consumer's payment dates through CustomerService. Each call runs on the io
 * scheduler, unwraps the response's data field and delivers on the main scheduler.
 */
package nz.co.alvorio.android.repository

import java.util.Date
import nz.co.alvorio.android.model.PaymentDates
import nz.co.alvorio.android.services.CustomerService
import nz.co.alvorio.android.services.dto.UpdatePaymentDateRequestDTO
import nz.co.alvorio.android.services.dto.UpdatedPaymentDate
import rx.Observable
import app.rx2.SchedulerProvider

class PaymentDateRepository(
    private val customerService: CustomerService,
    private val schedulerProvider: SchedulerProvider
) {

    fun getPaymentDates(consumerId: String): Observable<PaymentDates> {
        return customerService.getPaymentDates(consumerId)
            .subscribeOn(schedulerProvider.ioScheduler())
            .map { it.data }
            .observeOn(schedulerProvider.mainScheduler())
    }

    fun updatePaymentDate(consumerId: String, from: Date): Observable<UpdatedPaymentDate> {
        // The new date is wrapped in an UpdatePaymentDateRequestDTO before it is sent.
        return customerService.updatePaymentDate(consumerId, UpdatePaymentDateRequestDTO(from))
            .subscribeOn(schedulerProvider.ioScheduler())
            .map { it.data }
            .observeOn(schedulerProvider.mainScheduler())
    }
}
