/*
 * Keeps the LegalRepository and a subscription slot; ConfigCallback is the type that
 * LegalLinksObserver receives and casts to LegalPresenter.
 */
package nz.co.alvorio.android.interactor;

import nz.co.alvorio.android.repository.LegalRepository;
import rx.Subscription;

public final class ConfigInteractor {

    public interface ConfigCallback {

    }

    public final LegalRepository configRepository;
    public Subscription subscription = new rx.subscriptions.BooleanSubscription();

    public ConfigInteractor(LegalRepository configRepository) {
        this.configRepository = configRepository;
    }

}
