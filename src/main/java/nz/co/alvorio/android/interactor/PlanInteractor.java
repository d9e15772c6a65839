/*
 * Bundles a CustomerService, a UserSession and a SchedulerProvider for plan work. The constructor
 * only stores them, and the subscription field starts as null.
 */
package nz.co.alvorio.android.interactor;

import java.util.concurrent.atomic.AtomicReference;

import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.services.CustomerService;
import rx.Subscription;
import app.rx2.SchedulerProvider;

public final class PlanInteractor {

    public final CustomerService customerService;
    public final UserSession coreProvider;
    public final SchedulerProvider schedulerProvider;

    /**
     * Null until a request is assigned to it.
     */
    public Subscription subscription;

    public PlanInteractor(CustomerService customerService, UserSession coreProvider, SchedulerProvider schedulerProvider) {
        new AtomicReference<>();
        this.customerService = customerService;
        this.coreProvider = coreProvider;
        this.schedulerProvider = schedulerProvider;
    }

}
