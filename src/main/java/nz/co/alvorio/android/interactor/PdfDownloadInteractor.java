/*
 * Holds the target directory, the CustomerService and schedulers for fetching a PDF, plus the
 * subscription of the running download; PdfSaveFunction reads directory from here to decide where
 * the file lands.
 */
package nz.co.alvorio.android.interactor;

import java.io.File;

import nz.co.alvorio.android.services.CustomerService;
import rx.Subscription;
import app.rx2.SchedulerProvider;

public final class PdfDownloadInteractor {
    public final File directory;
    public final CustomerService service;
    public final SchedulerProvider schedulers;
    /**
     * Non-null from the start so onStop can unsubscribe before any download.
     */
    public Subscription subscription = new rx.subscriptions.BooleanSubscription();

    public PdfDownloadInteractor(File directory, CustomerService service, SchedulerProvider schedulers) {
        this.directory = directory;
        this.service = service;
        this.schedulers = schedulers;
    }

    /** A download still running is dropped when its screen stops. */
    public void onStop() {
        subscription.unsubscribe();
    }
}
