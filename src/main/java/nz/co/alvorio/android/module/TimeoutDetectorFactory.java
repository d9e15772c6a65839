/*
 * Builds a new TimeoutDetector on each get from SharedPreferences, a UserSession and an
 * ActionCallback. Each value is fetched from its provider in that order and passed in the same
 * order.
 */
package nz.co.alvorio.android.module;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;
import nz.co.alvorio.android.core.ActionCallback;
import nz.co.alvorio.android.core.TimeoutDetector;
import nz.co.alvorio.android.core.UserSession;

public final class TimeoutDetectorFactory implements Factory {
  public final ApplicationHolder module;

  public final Provider<SharedPreferences> preferencesProvider;

  public final Provider<UserSession> coreProvider;

  public final Provider<ActionCallback> timeoutProvider;

  public TimeoutDetectorFactory(
      ApplicationHolder module,
      Provider<SharedPreferences> preferencesProvider,
      Provider<UserSession> coreProvider,
      Provider<ActionCallback> timeoutProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.coreProvider = coreProvider;
    this.timeoutProvider = timeoutProvider;
  }

  @Override
  public final Object get() {
    SharedPreferences preferences = preferencesProvider.get();
    UserSession core = coreProvider.get();
    ActionCallback timeoutCallback = timeoutProvider.get();
    // ApplicationServicesFactory takes its own TimeoutDetector and ActionCallback providers.
    // Whether a PushHandler sees the same detector as other consumers depends on how those
    // providers are scoped, not on this factory, which never reuses an instance.
    return new TimeoutDetector(preferences, core, timeoutCallback);
  }
}
