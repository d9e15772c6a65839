/*
 * Creates a ShopDrawerController for the home screen on each get. It pairs the module's
 * HomeActivity with a Context, EventBus, UserSession and AnalyticsTracker from providers.
 * ShopActivityPresenterFactory builds the same type for a ShopActivity.
 */
package nz.co.alvorio.android.module;

import android.content.Context;

import dagger.internal.Factory;
import org.greenrobot.eventbus.EventBus;
import javax.inject.Provider;
import ui.navigation.ShopDrawerController;
import nz.co.alvorio.android.core.UserSession;
import analytics.AnalyticsTracker;

public final class HomeActivityPresenterFactory implements Factory {
  public final HomeActivityModule module;

  public final Provider<Context> contextProvider;

  public final Provider<EventBus> settingsProvider;

  public final Provider<UserSession> coreProvider;

  public final Provider<AnalyticsTracker> clientProvider;

  public HomeActivityPresenterFactory(
      HomeActivityModule module,
      Provider<Context> contextProvider,
      Provider<EventBus> settingsProvider,
      Provider<UserSession> coreProvider,
      Provider<AnalyticsTracker> clientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.coreProvider = coreProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public final Object get() {
    Context context = contextProvider.get();
    EventBus bus = settingsProvider.get();
    UserSession core = coreProvider.get();
    AnalyticsTracker client = clientProvider.get();
    // The activity goes first, and the four provided values follow in the order they were fetched.
    // A new controller is built on every call, so none is shared through this factory.
    return new ShopDrawerController(module.homeActivity, context, bus, core, client);
  }
}
