/*
 * Asks CustomerService to send a test push notification to the given push id. The call runs on the
 * io scheduler, and the outcome is delivered on the main scheduler.
 */
package nz.co.alvorio.android.interactor;

import nz.co.alvorio.android.services.CustomerService;
import nz.co.alvorio.android.services.dto.BaseResponse;
import rx.Subscription;
import app.rx2.SchedulerProvider;

public final class PushTestInteractor {

    public final CustomerService customerService;
    public final SchedulerProvider schedulerProvider;

    public Subscription subscription = new rx.subscriptions.BooleanSubscription();

    public interface PushTestCallback {

        void onError(Throwable error);

        void onSuccess(BaseResponse response);

    }

    public PushTestInteractor(CustomerService customerService, SchedulerProvider schedulerProvider) {
        this.customerService = customerService;
        this.schedulerProvider = schedulerProvider;
    }

    /**
     * The second service argument is always null here. Success items go to the first subscribe
     * action, and errors go to a CategoryFunc wrapping the callback. Each call replaces the stored
     * subscription.
     */
    public void sendPushTest(final PushTestCallback callback, final String uaPushId) {
        subscription = customerService
            .sendPushNotificationTest(uaPushId, null)
            .subscribeOn(schedulerProvider.ioScheduler())
            .observeOn(schedulerProvider.mainScheduler())
            .subscribe(new com.google.firebase.remoteconfig.internal.i_2(callback, 1),
                new CategoryFunc(callback));
    }

}
