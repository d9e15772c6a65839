package nz.co.alvorio.android.presenter;

import analytics.AnalyticsTracker;
import nz.co.alvorio.android.interactor.ConfigInteractor;
import nz.co.alvorio.android.ui.legal.LegalFragment;

/**
 * Presenter for the legal screen. It only keeps the fragment, config interactor and analytics
 * tracker that it is built with.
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
}
