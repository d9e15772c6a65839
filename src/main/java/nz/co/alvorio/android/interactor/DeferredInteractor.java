package nz.co.alvorio.android.interactor;

import remote.RatesService;
import rx.Subscription;
import app.rx2.SchedulerProvider;

public final class DeferredInteractor {
    public final RatesService service;
    public final SchedulerProvider schedulers;
    public Subscription subscription = new G6.a_2();

    public DeferredInteractor(RatesService service, SchedulerProvider schedulers) {
        this.service = service;
        this.schedulers = schedulers;
    }
}
