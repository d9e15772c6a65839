package app.jalnetia.graph;

import app.rx2.SchedulerProvider;

public final class JalneTiaLoader {
    public rx.Subscription scheduler;

    public final JalneTiaApi api;
    public final SchedulerProvider dataProvider;

    public JalneTiaLoader(JalneTiaApi api, SchedulerProvider dataProvider) {
        this.api = api;
        this.dataProvider = dataProvider;
        // Starts with a default scheduler that callers may replace.
        this.scheduler = new rx.subscriptions.BooleanSubscription();
    }

}
