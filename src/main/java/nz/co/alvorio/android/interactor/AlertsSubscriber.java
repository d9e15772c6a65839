/*
 * Adapts an rx Observer to AlertsInteractor.AlertsCallback: each emitted value goes to
 * onAlertsLoaded as a List, errors go to onFailure, and completion is dropped.
 */
package nz.co.alvorio.android.interactor;

import java.util.List;

/**
 * @see nz.co.alvorio.android.interactor.AlertsInteractor.AlertsCallback
 */
public final class AlertsSubscriber implements rx.Observer {
    public final AlertsInteractor.AlertsCallback callback;

    public AlertsSubscriber(AlertsInteractor.AlertsCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onNext(Object value) {
        // Unchecked cast, so any emission that is not a List throws ClassCastException here before
        // the callback runs.
        List alerts = (List) value;
        callback.onAlertsLoaded(alerts);
    }

    @Override
    public final void onError(Throwable throwable) {
        callback.onFailure(throwable);
    }

    @Override
    public final void onCompleted() {}
}
