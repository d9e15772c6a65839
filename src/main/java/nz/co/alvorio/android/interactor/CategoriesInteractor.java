/*
 * Pairs the categories repository with a subscription field that stays null until a caller assigns
 * it, so unsubscribing first needs a null check.
 */
package nz.co.alvorio.android.interactor;

import java.util.concurrent.atomic.AtomicReference;

import nz.co.alvorio.android.repository.CategoriesRepository;
import rx.Subscription;

public final class CategoriesInteractor {
    public final CategoriesRepository repository;
    public Subscription subscription;

    public CategoriesInteractor(CategoriesRepository repository) {
        new AtomicReference<>();
        this.repository = repository;
    }
}
