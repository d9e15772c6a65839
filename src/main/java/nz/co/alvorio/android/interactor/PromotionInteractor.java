/*
 * Holds the promotion repository and a non-null starting subscription; PromotionListener has no
 * methods, and PromotionSubscriber casts it to SwitchYourMatesPresenter.
 */
package nz.co.alvorio.android.interactor;

import rx.Subscription;

public final class PromotionInteractor {
    public final nz.co.alvorio.android.repository.PromotionRepository repository;
    public Subscription subscription = new rx.subscriptions.BooleanSubscription();

    public interface PromotionListener {
    }

    public PromotionInteractor(nz.co.alvorio.android.repository.PromotionRepository repository) {
        this.repository = repository;
    }
}
