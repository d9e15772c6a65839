package nz.co.alvorio.android.module;

import app.callback2.ActionListener;
import di.Factory;
import events.EventBus;
import inject.DependencyProvider;
import app.push.PushHandler;
import tracking.AnalyticsTracker;
import nz.co.alvorio.android.core.ActionCallback;
import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.core.TimeoutDetector;
import nz.co.alvorio.android.core.UserSession;

/**
 * Builds the PushHandler from application-level services.
 */
public final class ApplicationServicesFactory implements Factory {
  public final ApplicationHolder module;

  public final DependencyProvider<AlvorioApplication> applicationProvider;

  public final DependencyProvider<UserSession> coreProvider;

  public final DependencyProvider<EventBus> settingsProvider;

  public final DependencyProvider<ActionCallback> timeoutProvider;

  public final DependencyProvider<TimeoutDetector> detectorProvider;

  public final DependencyProvider<AnalyticsTracker> clientProvider;

  /**
   * Not a typed provider, so its result is cast to ActionListener below; a different type fails
   * with ClassCastException.
   */
  public final FragmentTransactionHelper eventsProvider;

  public ApplicationServicesFactory(
      ApplicationHolder module,
      DependencyProvider applicationProvider,
      DependencyProvider coreProvider,
      DependencyProvider settingsProvider,
      DependencyProvider timeoutProvider,
      DependencyProvider detectorProvider,
      DependencyProvider clientProvider,
      FragmentTransactionHelper eventsProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.coreProvider = coreProvider;
    this.settingsProvider = settingsProvider;
    this.timeoutProvider = timeoutProvider;
    this.detectorProvider = detectorProvider;
    this.clientProvider = clientProvider;
    this.eventsProvider = eventsProvider;
  }

  @Override
  public final Object get() {
    // Every dependency is resolved before construction, so a failure in any provider stops the
    // PushHandler from being built.
    AlvorioApplication application = applicationProvider.get();
    UserSession core = coreProvider.get();
    EventBus bus = settingsProvider.get();
    ActionCallback timeoutCallback = timeoutProvider.get();
    TimeoutDetector detector = detectorProvider.get();
    AnalyticsTracker client = clientProvider.get();
    ActionListener events = (ActionListener) eventsProvider.get();
    // Argument order must match the PushHandler constructor exactly.
    return new PushHandler(application, core, bus, timeoutCallback, detector, client, events);
  }
}
