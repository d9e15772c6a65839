/*
 * Submits a question (name, email, subject and body) through CustomerService on the io scheduler.
 * Completion or error is reported to a QuestionCallback through QuestionObserver on the main
 * scheduler.
 */
package nz.co.alvorio.android.interactor;

import nz.co.alvorio.android.services.CustomerService;
import rx.Subscription;
import app.rx2.SchedulerProvider;

public final class QuestionInteractor  {

    public final CustomerService customerService;
    public final SchedulerProvider schedulerProvider;

    public Subscription subscription = new rx.subscriptions.BooleanSubscription();

    public QuestionInteractor(CustomerService customerService, SchedulerProvider schedulerProvider) {
        this.customerService = customerService;
        this.schedulerProvider = schedulerProvider;
    }

    public void sendQuestion(final String name, final String email, final String subject,
        final String body, final QuestionCallback callback) {
        // The third argument is fixed at true for every question, and each call replaces the
        // stored subscription.
        subscription = customerService
            .sendQuestion(name, email, true, subject, body)
            .subscribeOn(schedulerProvider.ioScheduler())
            .observeOn(schedulerProvider.mainScheduler())
            .subscribe(new QuestionObserver(callback));
    }

    /**
     * onComplete fires when the request finishes without error; no response body is passed along.
     */
    public interface QuestionCallback {

        void onError(Throwable error);

        void onComplete();

    }
}
