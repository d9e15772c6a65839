package nz.co.alvorio.android.module;

import android.content.Context;

import di.Factory;
import events.EventBus;
import inject.DependencyProvider;
import ui.navigation.ShopDrawerController;
import nz.co.alvorio.android.core.UserSession;
import tracking.AnalyticsTracker;

/**
 * Creates a ShopDrawerController bound to the HomeActivity held by the module.
 */
public final class HomeActivityPresenterFactory implements Factory {
  public final HomeActivityModule module;

  public final DependencyProvider<Context> contextProvider;

  public final DependencyProvider<EventBus> settingsProvider;

  public final DependencyProvider<UserSession> coreProvider;

  public final DependencyProvider<AnalyticsTracker> clientProvider;

  public HomeActivityPresenterFactory(
      HomeActivityModule module,
      DependencyProvider<Context> contextProvider,
      DependencyProvider<EventBus> settingsProvider,
      DependencyProvider<UserSession> coreProvider,
      DependencyProvider<AnalyticsTracker> clientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.coreProvider = coreProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public final Object get() {
    // Each provider is resolved on every call, so each get returns a new controller.
    Context context = contextProvider.get();
    EventBus bus = settingsProvider.get();
    UserSession core = coreProvider.get();
    AnalyticsTracker client = clientProvider.get();
    // Argument order must match the ShopDrawerController constructor: activity, context, bus,
    // session, tracker.
    return new ShopDrawerController(module.homeActivity, context, bus, core, client);
  }
}
