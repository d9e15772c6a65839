/*
 * Holds the alerts repository and declares the callback contract that AlertsSubscriber drives,
 * with loaded lists going to onAlertsLoaded and stream errors going to onFailure. The constructor
 * does not assign the subscription field, so it stays null until something sets it.
 */
package nz.co.alvorio.android.interactor;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import nz.co.alvorio.android.model.Alert;
import nz.co.alvorio.android.repository.AlertsRepository;

public final class AlertsInteractor {
    /** The repository we'll use to fetch an alerts list. */
    public final AlertsRepository alertsRepository;

    /** Holds our current subscription. */
    public rx.Subscription subscription;

    public AlertsInteractor(AlertsRepository alertsRepository) {
        new AtomicReference<>();
        this.alertsRepository = alertsRepository;
    }

    /**
     * The receiver of an alerts load implements this; it gets the whole list at once, or the error
     * that ended the stream.
     */
    public interface AlertsCallback {
        void onAlertsLoaded(List<Alert> alertList);
        void onFailure(Throwable throwable);
    }
}
