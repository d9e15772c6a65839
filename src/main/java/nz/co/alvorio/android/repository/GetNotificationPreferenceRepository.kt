/*
 * Loads a consumer's notification settings from CustomerService on the io scheduler and unwraps
 * data.notifications from the response.
 */
package nz.co.alvorio.android.repository

import nz.co.alvorio.android.model.NotificationSettings
import nz.co.alvorio.android.services.CustomerService
import rx.Observable
import app.rx2.SchedulerProvider

class GetNotificationPreferenceRepository(
    private val customerService: CustomerService,
    private val schedulerProvider: SchedulerProvider
) {

    fun loadNotificationSettings(consumerId: String): Observable<NotificationSettings> {
        return customerService.loadNotificationSettingsP4(consumerId)
            .subscribeOn(schedulerProvider.ioScheduler())
            .observeOn(schedulerProvider.mainScheduler())
            .map { it.data.notifications }
    }
}
