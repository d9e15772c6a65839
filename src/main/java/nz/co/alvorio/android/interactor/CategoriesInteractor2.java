/*
 * Holds the categories repository, a subscription and the callback contract that
 * CategoriesSubscriber drives.
 */
package nz.co.alvorio.android.interactor;

import java.util.List;

import nz.co.alvorio.android.model.Category;
import nz.co.alvorio.android.repository.CategoriesRepository;

/** Provides an interface to the {@link CategoriesRepository}. */
public final class CategoriesInteractor2 {
    public final CategoriesRepository categoriesRepository;

    /** Holds our current subscriptions. */
    public rx.Subscription subscription;

    public CategoriesInteractor2(CategoriesRepository categoriesRepository) {
        // A fresh BooleanSubscription keeps the field non-null until a real load replaces it.
        this.subscription = new rx.subscriptions.BooleanSubscription();
        this.categoriesRepository = categoriesRepository;
    }

    /**
     * Under rx's observer contract, either onComplete or onFailure ends a load, never both, and
     * onCategoriesLoaded can come before either.
     */
    public interface CategoriesCallback {
        void onCategoriesLoaded(List<Category> categories);

        void onFailure(Throwable throwable);

        void onComplete();
    }
}
