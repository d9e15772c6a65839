/*
 * Loads the current promotion through PromotionSubscriber and handles the page's taps. Learn more
 * opens the account details settings, invite shares the promotion, and terms opens the promotion's
 * terms screen. Invite and terms do nothing while promotion is null. The subscription lives on the
 * interactor, where retrievePromotion replaces it and unsubscribe ends it.
 */
package nz.co.alvorio.android.presenter;

import android.content.Intent;

import analytics.AnalyticsTracker;
import app.promotion.PromotionSharer;
import nz.co.alvorio.android.interactor.PromotionInteractor;
import nz.co.alvorio.android.interactor.PromotionSubscriber;
import nz.co.alvorio.android.model.Promotion;
import nz.co.alvorio.android.ui.settings.AccountPreferenceActivity;
import nz.co.alvorio.android.ui.settings.AccountPreferenceDestination;
import nz.co.alvorio.android.ui.switchyourmates.PromoTermsAndConditionsActivity;
import nz.co.alvorio.android.ui.switchyourmates.SwitchYourMatesFragment;

/**
 * Presenter for {@link SwitchYourMatesFragment}
 */
public final class SwitchYourMatesPresenter implements PromotionInteractor.PromotionListener {

  public final SwitchYourMatesFragment fragment;
  public final PromotionInteractor interactor;
  public final PromotionSharer presenter;
  public final AnalyticsTracker analytics;

  /**
   * Null until something assigns it. The invite and terms handlers return early, with no tracking
   * event, while it is null.
   */
  public Promotion promotion;

  public SwitchYourMatesPresenter(SwitchYourMatesFragment fragment, PromotionInteractor interactor, PromotionSharer presenter, AnalyticsTracker analytics) {
    this.fragment = fragment;
    this.interactor = interactor;
    this.presenter = presenter;
    this.analytics = analytics;
  }

  /**
   * Loads the current promotion; PromotionSubscriber shows it, or the empty page without one.
   */
  public void retrievePromotion() {
    // Each call replaces the interactor's stored subscription with the new load.
    interactor.subscription = interactor.repository.getPromotion().subscribe(new PromotionSubscriber(this));
  }

  /**
   * Reports on whichever subscription the interactor currently holds, which after
   * retrievePromotion is the promotion load.
   */
  public boolean isUnsubscribed() {
    return interactor.subscription.isUnsubscribed();
  }

  public void unsubscribe() {
    interactor.subscription.unsubscribe();
  }

  /**
   * Opens the account settings, where the referral rewards are credited.
   */
  public void trackOpenAccountSettings() {
    analytics.trackEvent("Learn more tapped");
    fragment.startActivity(AccountPreferenceActivity.forDestination(fragment.getActivity(), AccountPreferenceDestination.ACCOUNT_DETAILS));
  }

  public void sendInvitation() {
    if (promotion != null) {
      analytics.trackEvent("Invite friend tapped");
      // The fragment must be attached, since requireActivity throws when there is no activity.
      presenter.share(fragment.requireActivity(), promotion);
    }
  }

  public void tapTermsAndConditions() {
    if (promotion != null) {
      analytics.trackEvent("Terms and conditions tapped");
      // The promotion travels as an intent extra under EXTRA_PROMOTION, so it must be a type
      // Intent.putExtra accepts.
      fragment.startActivity(new Intent(fragment.getActivity(), PromoTermsAndConditionsActivity.class)
          .putExtra("EXTRA_PROMOTION", promotion));
    }
  }
}
