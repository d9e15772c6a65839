package nz.co.alvorio.android.module;

import android.content.Context;
import android.content.SharedPreferences;

import crash.CrashReporter2;
import di.Factory;
import events.EventBus;
import inject.DependencyProvider;
import screen.ScreenHelper;
import app.settings.NotificationRestrictionChecker;
import app.jalnetia.graph.JalneTiaViewModel;
import tracking.AnalyticsTracker;
import nz.co.alvorio.android.core.DataProvider;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.interactor.NotificationSettingsInteractor;
import nz.co.alvorio.android.presenter.HomeDeeplinkPresenter;

/**
 * Builds the HomeDeeplinkPresenter for the held HomeActivity from fifteen dependencies.
 */
public final class PresenterFactory implements Factory {
  public final HomeActivityModule module;

  public final DependencyProvider<Context> contextProvider;

  public final DependencyProvider<ScreenHelper> screenHelperProvider;

  public final DependencyProvider<EventBus> busProvider;

  public final DependencyProvider<AnalyticsTracker> analyticsTrackerProvider;

  public final DependencyProvider<UserSession> sessionProvider;

  public final DependencyProvider<SharedPreferences> preferencesProvider;

  public final DependencyProvider<JalneTiaViewModel> viewModelProvider;

  public final DependencyProvider<DataProvider> dataProviderProvider;

  /**
   * Three more AnalyticsTracker providers follow; they are kept separate because each fills its
   * own constructor slot, and swapping them raises no compile error.
   */
  public final DependencyProvider<AnalyticsTracker> trackerProvider;

  public final DependencyProvider<AnalyticsTracker> tracker2Provider;

  public final DependencyProvider<AnalyticsTracker> tracker3Provider;

  /**
   * Not a typed provider, so its result is cast to NotificationRestrictionChecker in get.
   */
  public final PlatformHelperProvider restrictionCheckerProvider;

  public final DependencyProvider<CrashReporter2> crashReporterProvider;

  /**
   * Not a typed provider, so its result is cast to NotificationSettingsInteractor in get.
   */
  public final RateRepositoryProvider notificationSettingsProvider;

  public PresenterFactory(
      HomeActivityModule module,
      DependencyProvider contextProvider,
      DependencyProvider screenHelperProvider,
      DependencyProvider busProvider,
      DependencyProvider analyticsTrackerProvider,
      DependencyProvider sessionProvider,
      DependencyProvider preferencesProvider,
      DependencyProvider viewModelProvider,
      DependencyProvider dataProviderProvider,
      DependencyProvider trackerProvider,
      DependencyProvider tracker2Provider,
      DependencyProvider tracker3Provider,
      PlatformHelperProvider restrictionCheckerProvider,
      DependencyProvider crashReporterProvider,
      RateRepositoryProvider notificationSettingsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.screenHelperProvider = screenHelperProvider;
    this.busProvider = busProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.sessionProvider = sessionProvider;
    this.preferencesProvider = preferencesProvider;
    this.viewModelProvider = viewModelProvider;
    this.dataProviderProvider = dataProviderProvider;
    this.trackerProvider = trackerProvider;
    this.tracker2Provider = tracker2Provider;
    this.tracker3Provider = tracker3Provider;
    this.restrictionCheckerProvider = restrictionCheckerProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.notificationSettingsProvider = notificationSettingsProvider;
  }

  @Override
  public final Object get() {
    // Dependencies are resolved in field order, which differs from the constructor argument order
    // below.
    Context context = contextProvider.get();
    ScreenHelper screenHelper = screenHelperProvider.get();
    EventBus bus = busProvider.get();
    AnalyticsTracker analyticsTracker = analyticsTrackerProvider.get();
    UserSession session = sessionProvider.get();
    SharedPreferences preferences = preferencesProvider.get();
    JalneTiaViewModel viewModel = viewModelProvider.get();
    DataProvider dataProvider = dataProviderProvider.get();
    AnalyticsTracker tracker = trackerProvider.get();
    AnalyticsTracker tracker2 = tracker2Provider.get();
    AnalyticsTracker tracker3 = tracker3Provider.get();
    // A provider returning any other type fails here with ClassCastException.
    NotificationRestrictionChecker restrictionChecker =
        (NotificationRestrictionChecker) restrictionCheckerProvider.get();
    CrashReporter2 crashReporter = crashReporterProvider.get();
    NotificationSettingsInteractor notificationSettingsInteractor =
        (NotificationSettingsInteractor) notificationSettingsProvider.get();
    // Argument order follows the HomeDeeplinkPresenter constructor, not the resolution order: bus
    // and tracker come before context. The same-typed trackers are matched only by position, so
    // reordering them compiles yet wires them wrongly.
    return new HomeDeeplinkPresenter(module.homeActivity, bus, analyticsTracker, context, screenHelper,
        preferences, session, viewModel, dataProvider, tracker, tracker2, tracker3, restrictionChecker,
        crashReporter, notificationSettingsInteractor);
  }
}
