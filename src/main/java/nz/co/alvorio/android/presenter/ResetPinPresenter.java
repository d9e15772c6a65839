/*
 * Holds the collaborators for the reset PIN activity, plus the pendingPin and resetInProgress
 * fields that other code can set. At construction it builds a FingerprintSettings from the consent
 * store's context and preferences. returnToHome leaves the flow for the home screen.
 */
package nz.co.alvorio.android.presenter;

import android.content.Intent;

import org.greenrobot.eventbus.EventBus;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.interactor.ConsentStore;
import nz.co.alvorio.android.interactor.MetricsInteractor;
import nz.co.alvorio.android.interactor.PinStore;
import security.FingerprintSettings;
import nz.co.alvorio.android.ui.home.HomeActivity;
import nz.co.alvorio.android.ui.register.ResetPinActivity;

public final class ResetPinPresenter {

  public final EventBus eventBus;
  public final UserSession session;
  public final ResetPinActivity activity;
  public final MetricsInteractor homeInteractor;
  public final PinStore pinInteractor;
  public final ConsentStore resetInteractor;

  public final FingerprintSettings fingerprintPreferences;

  public String pendingPin;
  public boolean resetInProgress;

  public ResetPinPresenter(ResetPinActivity activity, EventBus eventBus, UserSession session, PinStore pinInteractor, ConsentStore resetInteractor, MetricsInteractor homeInteractor) {
    this.activity = activity;
    this.session = session;
    this.eventBus = eventBus;
    this.pinInteractor = pinInteractor;
    this.resetInteractor = resetInteractor;
    this.homeInteractor = homeInteractor;
    // resetInteractor must already carry its context and preferences, since they are read here at
    // construction.
    this.fingerprintPreferences = new FingerprintSettings(resetInteractor.context, resetInteractor.preferences);
  }
  /**
   * Starts home without a transition animation, then finishes this activity so Back does not
   * return to the reset screen, and only then sends the mobile metrics.
   */
  public void returnToHome() {
    activity.startActivity(HomeActivity.createIntent(activity)
            .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
    activity.finish();
    homeInteractor.sendMobileMetrics();
  }
}
