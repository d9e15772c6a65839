/*
 * Holds the API and the scheduler provider, plus a replaceable subscription that starts as a fresh
 * BooleanSubscription, so it is non-null from construction.
 */
package app.jalnetia.graph;

import app.rx2.SchedulerProvider;

public final class JalneTiaLoader {
    public rx.Subscription disposable;

    public final JalneTiaApi api;
    public final SchedulerProvider schedulers;

    public JalneTiaLoader(JalneTiaApi api, SchedulerProvider dataProvider) {
        this.api = api;
        this.schedulers = dataProvider;
        this.disposable = new rx.subscriptions.BooleanSubscription();
    }

}
