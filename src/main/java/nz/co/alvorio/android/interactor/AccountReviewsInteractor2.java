/*
 * Holds the account reviews repository and a subscription slot for a later load; the subscription
 * starts null, so callers must assign it before unsubscribing.
 */
package nz.co.alvorio.android.interactor;

import java.util.concurrent.atomic.AtomicReference;

import nz.co.alvorio.android.repository.AccountReviewsRepository;
import rx.Subscription;

public final class AccountReviewsInteractor2 {
    public final AccountReviewsRepository repository;
    public Subscription subscription;

    public AccountReviewsInteractor2(AccountReviewsRepository repository) {
        new AtomicReference<>();
        this.repository = repository;
    }
}
