/*
 * Lets callers say where RxJava work runs and where results arrive without picking concrete
 * schedulers; each implementation decides what every method returns.
 */
package app.rx2;

import rx.Scheduler;

/**
 * Schedulers for background work and for delivering results on the main thread. Callers use
 * several names for the same two roles: io, ioScheduler and subscribeScheduler for background
 * work; mainThread, mainScheduler, observeScheduler and ui for the main thread.
 */
public interface SchedulerProvider {
    Scheduler io();

    /**
     * computation is not in either group in the class comment, so it may return a different
     * scheduler from io.
     */
    Scheduler computation();

    Scheduler mainThread();

    Scheduler ioScheduler();

    Scheduler subscribeScheduler();

    Scheduler mainScheduler();

    Scheduler observeScheduler();

    Scheduler ui();
}
