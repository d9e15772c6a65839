/*
 * Holds the rates data repository and a subscription that starts non-null; RatesSubscriber casts
 * the RatesListener it is given to YourRatesPresenter.
 */
package nz.co.alvorio.android.interactor;

import nz.co.alvorio.android.repository.RatesDataRepository;
import rx.Subscription;

public final class RatesDataInteractor {

    public final RatesDataRepository repository;
    public Subscription subscription = new rx.subscriptions.BooleanSubscription();

    public interface RatesListener {
        void onError3(Throwable throwable);
    }

    public RatesDataInteractor(RatesDataRepository repository) {
        this.repository = repository;
    }
}
