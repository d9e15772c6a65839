/*
 * Assembles a HomeDeeplinkPresenter from the module's HomeActivity and fourteen injected values.
 * Each get pulls one value from every provider and casts the two values supplied by
 * PlatformHelperProvider and RateRepositoryProvider. It then builds a new presenter. The
 * constructor stores raw Provider parameters into generically typed fields without a check, so a
 * provider of the wrong type fails only when get reads its value into a typed local.
 */
package nz.co.alvorio.android.module;

import android.content.Context;
import android.content.SharedPreferences;

import app.logging.CrashReporter2;
import dagger.internal.Factory;
import org.greenrobot.eventbus.EventBus;
import javax.inject.Provider;
import screen.ScreenHelper;
import app.settings.NotificationRestrictionChecker;
import app.jalnetia.graph.JalneTiaViewModel;
import analytics.AnalyticsTracker;
import nz.co.alvorio.android.core.DataProvider;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.interactor.NotificationSettingsInteractor;
import nz.co.alvorio.android.presenter.HomeDeeplinkPresenter;

public final class PresenterFactory implements Factory {
  public final HomeActivityModule module;

  public final Provider<Context> contextProvider;

  public final Provider<ScreenHelper> screenHelperProvider;

  public final Provider<EventBus> busProvider;

  public final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public final Provider<UserSession> sessionProvider;

  public final Provider<SharedPreferences> preferencesProvider;

  public final Provider<JalneTiaViewModel> viewModelProvider;

  public final Provider<DataProvider> dataProviderProvider;

  /**
   * Four providers share the type AnalyticsTracker: analyticsTrackerProvider and these three.
   * Swapping any of them, in the constructor or in the presenter call, still compiles.
   */
  public final Provider<AnalyticsTracker> trackerProvider;

  public final Provider<AnalyticsTracker> tracker2Provider;

  public final Provider<AnalyticsTracker> tracker3Provider;

  public final PlatformHelperProvider restrictionCheckerProvider;

  public final Provider<CrashReporter2> crashReporterProvider;

  public final RateRepositoryProvider notificationSettingsProvider;

  public PresenterFactory(
      HomeActivityModule module,
      Provider contextProvider,
      Provider screenHelperProvider,
      Provider busProvider,
      Provider analyticsTrackerProvider,
      Provider sessionProvider,
      Provider preferencesProvider,
      Provider viewModelProvider,
      Provider dataProviderProvider,
      Provider trackerProvider,
      Provider tracker2Provider,
      Provider tracker3Provider,
      PlatformHelperProvider restrictionCheckerProvider,
      Provider crashReporterProvider,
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
    // Fetches run in field order. Any provider side effect or exception occurs in that order, and
    // always before the presenter is constructed.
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
    // These two values come from non-Provider factory types and are cast explicitly. A value of
    // another type throws ClassCastException before the presenter is built.
    NotificationRestrictionChecker restrictionChecker =
        (NotificationRestrictionChecker) restrictionCheckerProvider.get();
    CrashReporter2 crashReporter = crashReporterProvider.get();
    NotificationSettingsInteractor notificationSettingsInteractor =
        (NotificationSettingsInteractor) notificationSettingsProvider.get();
    // The argument order differs from the fetch order: after the activity come bus,
    // analyticsTracker, context, screenHelper, preferences and session. Check any change against
    // HomeDeeplinkPresenter's constructor, not against the order of the locals above.
    return new HomeDeeplinkPresenter(module.homeActivity, bus, analyticsTracker, context, screenHelper,
        preferences, session, viewModel, dataProvider, tracker, tracker2, tracker3, restrictionChecker,
        crashReporter, notificationSettingsInteractor);
  }
}
