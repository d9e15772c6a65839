package nz.co.alvorio.android.presenter;

import analytics.AnalyticsTracker;
import app.promotion.PromotionSharer;
import nz.co.alvorio.android.interactor.PromotionInteractor;
import nz.co.alvorio.android.model.Promotion;
import nz.co.alvorio.android.ui.switchyourmates.SwitchYourMatesFragment;

/**
 * Presenter for {@link SwitchYourMatesFragment}
 */
public final class SwitchYourMatesPresenter implements PromotionInteractor.PromotionListener {

  /**
   * Presenter for the switch-your-mates screen. promotion stays null until it is assigned.
   */
  public final SwitchYourMatesFragment fragment;
  public final PromotionInteractor interactor;
  public final PromotionSharer presenter;
  public final AnalyticsTracker analytics;

  public Promotion promotion;

  public SwitchYourMatesPresenter(SwitchYourMatesFragment fragment, PromotionInteractor interactor, PromotionSharer presenter, AnalyticsTracker analytics) {
    this.fragment = fragment;
    this.interactor = interactor;
    this.presenter = presenter;
    this.analytics = analytics;
  }
}
