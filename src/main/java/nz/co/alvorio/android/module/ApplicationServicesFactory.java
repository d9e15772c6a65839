/*
 * Builds a PushHandler from seven injected values: six come from typed providers, and one comes
 * from a FragmentTransactionHelper whose result is cast to ActionListener. Each call to get
 * queries every provider once, in declaration order, and then constructs a new PushHandler.
 * Repeated calls therefore yield distinct handlers, each built from whatever the providers return
 * at that moment.
 */
package nz.co.alvorio.android.module;

import app.callback2.ActionListener;
import dagger.internal.Factory;
import org.greenrobot.eventbus.EventBus;
import javax.inject.Provider;
import app.push.PushHandler;
import analytics.AnalyticsTracker;
import nz.co.alvorio.android.core.ActionCallback;
import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.core.TimeoutDetector;
import nz.co.alvorio.android.core.UserSession;

public final class ApplicationServicesFactory implements Factory {
  public final ApplicationHolder module;

  public final Provider<AlvorioApplication> applicationProvider;

  public final Provider<UserSession> coreProvider;

  public final Provider<EventBus> settingsProvider;

  public final Provider<ActionCallback> timeoutProvider;

  public final Provider<TimeoutDetector> detectorProvider;

  public final Provider<AnalyticsTracker> clientProvider;

  public final FragmentTransactionHelper eventsProvider;

  public ApplicationServicesFactory(
      ApplicationHolder module,
      Provider applicationProvider,
      Provider coreProvider,
      Provider settingsProvider,
      Provider timeoutProvider,
      Provider detectorProvider,
      Provider clientProvider,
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
    // Each provider is asked once per get, in this fixed order. Any side effect or exception from
    // a provider happens before a PushHandler is created.
    AlvorioApplication application = applicationProvider.get();
    UserSession core = coreProvider.get();
    EventBus bus = settingsProvider.get();
    ActionCallback timeoutCallback = timeoutProvider.get();
    TimeoutDetector detector = detectorProvider.get();
    AnalyticsTracker client = clientProvider.get();
    // The value from eventsProvider is cast to ActionListener, so a value of any other type throws
    // ClassCastException at this line and no handler is built.
    ActionListener events = (ActionListener) eventsProvider.get();
    return new PushHandler(application, core, bus, timeoutCallback, detector, client, events);
  }
}
