package nz.co.alvorio.android.presenter;

import analytics.AnalyticsTracker;
import nz.co.alvorio.android.interactor.ConfigInteractor;
import nz.co.alvorio.android.interactor.LegalLinksObserver;
import nz.co.alvorio.android.ui.legal.LegalFragment;
import nz.co.alvorio.android.ui.loading.LoadingDialog;

/**
 * Presenter for the legal screen: loads the legal links for the fragment while it is visible.
 */
public final class LegalPresenter implements ConfigInteractor.ConfigCallback {

    public final LegalFragment fragment;
    public final ConfigInteractor interactor;
    public final AnalyticsTracker analytics;

    public LegalPresenter(LegalFragment fragment, ConfigInteractor interactor, AnalyticsTracker analytics) {
        this.fragment = fragment;
        this.interactor = interactor;
        this.analytics = analytics;
    }

    /**
     * Loads the legal links into the fragment's list while the screen is visible.
     */
    public void onStart() {
        analytics.trackScreen("Legal");
        LoadingDialog.show(fragment.getActivity(), false);
        interactor.subscription = interactor.configRepository.getLegalLinks()
                .subscribe(new LegalLinksObserver(this));
    }

    public void onStop() {
        interactor.subscription.unsubscribe();
        LoadingDialog.dismissIfShowing(fragment.getActivity());
    }
}
