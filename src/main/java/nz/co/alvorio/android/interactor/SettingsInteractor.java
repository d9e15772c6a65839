/*
 * Holds the JSON asset loader for settings, a tracker, a scheduler provider that defaults to
 * RxSchedulers, and a subscription that starts as a fresh BooleanSubscription.
 */
package nz.co.alvorio.android.interactor;

import nz.co.alvorio.android.util.AssetJsonLoader;

public final class SettingsInteractor {
  /** Holds our current subscription. */
  public rx.Subscription subscription;

  public final AssetJsonLoader settingsStore;

  public final U4.c_2 tracker;

  public app.rx2.SchedulerProvider schedulers = new app.rx2.RxSchedulers();

  public SettingsInteractor(U4.c_2 tracker, AssetJsonLoader settingsStore) {
    this.subscription = new rx.subscriptions.BooleanSubscription();

    this.settingsStore = settingsStore;
    this.tracker = tracker;
  }

  /**
   * Declares no methods.
   */
  public interface SettingsCallback {
  }
}
