/*
 * Sends a customer's notification settings through CustomerService and reports the outcome to a
 * NotificationSettingsCallback. The basic and advanced lists from NotificationSettings are put
 * into a SendNotificationSettingsDTO. The request runs on the io scheduler, and results arrive on
 * the main scheduler.
 */
package nz.co.alvorio.android.interactor;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import nz.co.alvorio.android.model.NotificationSettings;
import nz.co.alvorio.android.services.CustomerService;
import nz.co.alvorio.android.services.dto.NotificationsDto;
import nz.co.alvorio.android.services.dto.SendNotificationSettingsDTO;
import rx.Subscription;
import app.rx2.SchedulerProvider;

public final class NotificationSettingsInteractor {

    public interface NotificationSettingsCallback {

        void onSuccess(NotificationsDto response);

        void onError(Throwable throwable);

    }

    public final CustomerService customerService;
    public final SchedulerProvider schedulerProvider;

    /**
     * Null until updateNotificationSettings first runs; after that it holds the latest request.
     */
    public Subscription subscription;

    public NotificationSettingsInteractor(CustomerService customerService,
        SchedulerProvider schedulerProvider) {
        new AtomicReference<>();
        this.customerService = customerService;
        this.schedulerProvider = schedulerProvider;
    }

    public void updateNotificationSettings(String customerId, NotificationSettings settings,
        NotificationSettingsCallback callback) {
        SendNotificationSettingsDTO dto = new SendNotificationSettingsDTO();
        // The lists go into the map the DTO returns, under the keys "advanced" and "basic". No
        // other DTO field is set here.
        Map<String, List> notifications = dto.getNotifications();
        notifications.put("advanced", settings.advancedNotifications);
        notifications.put("basic", settings.basicNotifications);
        // Each emitted NotificationsDto goes to onSuccess and an error goes to onError. Completion
        // does nothing.
        subscription = customerService
            .sendNotificationSettingsP4(customerId, dto)
            .subscribeOn(schedulerProvider.ioScheduler())
            .observeOn(schedulerProvider.mainScheduler())
            .subscribe(callback::onSuccess,
                callback::onError,
                () -> { });
    }
}
