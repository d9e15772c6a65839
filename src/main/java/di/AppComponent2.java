/*
 * Creates its root providers in dependency order in the constructor and wraps most of them in
 * single. Each service, repository and the session is then built on its first get, together with
 * its inputs, and reused from then on. The typed accessors cast those providers' values for the
 * injectors. Objects made inside an injector lambda, mostly presenters and interactors, are new on
 * every run, while anything read through an accessor is shared by all screens. HomeComponent adds
 * a second scope, made anew by each createScreenComponentFactory call.
 */
package di;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.google.crypto.tink.shaded.protobuf.c0_2;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

import app.support.ChaCha20Poly1305KeyParser;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Set;

import javax.inject.Provider;

import nz.co.alvorio.android.R;
import compat.ColorCompat;

import analytics.AnalyticsTracker;
import app.di.*;
import app.logging.CrashReporter;
import app.logging.CrashReporter2;
import app.push.PushHandler;
import app.rx2.SchedulerProvider;
import app.crypto.BillingUnitFormatter;
import app.crypto.ConfigProvider;
import dagger.internal.DoubleCheck;
import environment.EnvironmentProvider;
import environment.EnvironmentStore;
import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.core.BusEventHandler;
import nz.co.alvorio.android.core.CacheCleaner;
import nz.co.alvorio.android.core.DataProvider;
import nz.co.alvorio.android.core.DataRefresher;
import nz.co.alvorio.android.core.RemoteConfigHelper;
import nz.co.alvorio.android.core.ShoppingCart;
import nz.co.alvorio.android.core.TimeoutDetector;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.module.*;
import nz.co.alvorio.android.services.CustomerService;
import nz.co.alvorio.android.services.LoginService;
import nz.co.alvorio.android.services.MeterReadingService;
import nz.co.alvorio.android.services.PaymentService;
import nz.co.alvorio.android.services.ProductService;
import nz.co.alvorio.android.services.TouService;
import nz.co.alvorio.android.ui.text.FontManager;
import nz.co.alvorio.android.util.AndroidUtils;
import nz.co.alvorio.android.util.AssetJsonLoader;
import accountchooser.AccountChooserLauncher;
import accountselector.AccountSelectorActions;
import accountselector.AccountSelectorModel;
import accountselector.DisplayArgs;
import analytics.Analytics;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import app.alerts2.AlertPresenter;
import app.alerts2.AppUpdateListener;
import app.crypto.BillingPeriodFinder;
import app.crypto.UsedProductsService;
import app.jalnetia.graph.BarEntryBuilder;
import app.jalnetia.graph.ConceptLegendAdapter;
import app.jalnetia.graph.GraphFragmentCallback;
import app.jalnetia.graph.GraphFragmentPair;
import app.jalnetia.graph.JalneTiaGraphController;
import app.jalnetia.graph.JalneTiaLoader;
import app.jalnetia.graph.JalneTiaViewModel;
import app.jalnetia.graph.StatisticsFragmentCallback;
import app.jalnetia.graph.StatisticsFragmentPair;
import app.jalnetia.graph.StatisticsPeriodObserver;
import app.paymentui.PaymentMethodPresenter;
import app.promotion.PromotionSharer;
import app.settings.NotificationRestrictionChecker;
import app.ui.binding.AlertButtonHolder;
import app.ui.binding.GraphHolder;
import app.ui.binding.ImageViewHolder;
import app.ui.binding.LayoutHolder;
import app.ui.binding.ObjectPairHolder;
import app.ui.binding.ObservableHolder;
import app.ui.binding.OptionalHolder;
import app.ui.binding.PairHolder;
import app.ui.binding.PaymentOptionsPresenter;
import app.ui.binding.UtilityBinder;
import app.ui.paymentoptions.PaymentOptionsListPresenter;
import app.ui.showmore.ShowMoreLessPresenter;
import app.ui.sidenav.AccountPresenter;
import app.ui.sidenav.RelativeTimeFormatter;
import bellalia.BellaLiaPresenter;
import bindings.PaymentOptionsListFragmentInjector;
import chart.ChartSelector;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.play.core.appupdate.AppUpdateManager;
import consumer.ConsumerRepository;
import contact.ContactDetailsSubcomponent;
import context.ContextUtils;
import dagger.internal.SetFactory;
import delegates.DoubleValueDelegate;
import delegates.LegendBinder;
import device.DeviceModule;
import device.DeviceSubcomponent;
import devsettings.DevelopmentSettingsStore;
import eligibility.EligibilityChecker;
import errorhandling.ActivityErrorPresenter;
import feature.FeatureModule;
import form.FormKeyModule;
import fragments.FragmentModule;
import homescreen.NavigationState;
import homescreen.SectionRouter;
import homescreen.TooltipController;
import homescreen.TutorialCallback;
import injection.TimelineListItemModule;
import injection.YourRatesModule;
import intro.IntroPresenter;
import layout.LayoutSubcomponent;
import legend.UsageCircleLegendPresenter;
import mapper.AccountMapper;
import mates.MatesModule;
import mates.MatesScreen;
import mates.MatesSubcomponent;
import menu.MenuModule;
import menu.MenuSubcomponent;
import meter.MeterRatesModule;
import meter.MeterReadingDoneState;
import meterreading.MeterReadingChecker;
import meterreading.SessionListener;
import modules.PaymentOptionsListModule;
import modules.PaymentOptionsModule;
import modules.PowerpacksModule;
import modules.SavingsAndCreditTextHolder;
import modules.SwitchAccountModule;
import nz.co.alvorio.android.core.AppCenterService;
import nz.co.alvorio.android.core.AppComponents;
import nz.co.alvorio.android.core.AppUpdateState;
import nz.co.alvorio.android.core.PaymentMethodTracker;
import nz.co.alvorio.android.core.PlayStoreAppUpdateDelegate;
import nz.co.alvorio.android.interactor.AccountReviewsInteractor3;
import nz.co.alvorio.android.interactor.AccountReviewsInteractor;
import nz.co.alvorio.android.interactor.AlertsInteractor;
import nz.co.alvorio.android.interactor.CartSessionInteractor;
import nz.co.alvorio.android.interactor.CategoriesInteractor2;
import nz.co.alvorio.android.interactor.CategoriesInteractor;
import nz.co.alvorio.android.interactor.ConfigInteractor;
import nz.co.alvorio.android.interactor.ConsentStore;
import nz.co.alvorio.android.interactor.ContactUsInteractor;
import nz.co.alvorio.android.interactor.ContactUsSubscriber;
import nz.co.alvorio.android.interactor.CustomerAccountInteractor;
import nz.co.alvorio.android.interactor.CustomerAccountsInteractor;
import nz.co.alvorio.android.interactor.CustomerInteractor2;
import nz.co.alvorio.android.interactor.CustomerInteractor;
import nz.co.alvorio.android.interactor.CustomerServiceInteractor2;
import nz.co.alvorio.android.interactor.CustomerServiceInteractor;
import nz.co.alvorio.android.interactor.DeferredInteractor;
import nz.co.alvorio.android.interactor.DeleteAllOtherDevicesInteractor;
import nz.co.alvorio.android.interactor.DeleteParticularDeviceInteractor;
import nz.co.alvorio.android.interactor.GetAccountInteractor;
import nz.co.alvorio.android.interactor.GetAndClearAppUpdateInfoInteractor;
import nz.co.alvorio.android.interactor.GetAppUpdateInfoInteractor;
import nz.co.alvorio.android.interactor.GetChatStatusInteractor;
import nz.co.alvorio.android.interactor.GetCustomerAndAccountReviewsAndProductsInteractor;
import nz.co.alvorio.android.interactor.GetCustomerInteractor;
import nz.co.alvorio.android.interactor.GetMyDevicesInteractor;
import nz.co.alvorio.android.interactor.GetPaymentDatesInteractor;
import nz.co.alvorio.android.interactor.GetTransactionStatusInteractor;
import nz.co.alvorio.android.interactor.GetWelcomeInteractor;
import nz.co.alvorio.android.interactor.HalfHourUsageInteractor;
import nz.co.alvorio.android.interactor.HelpInteractor;
import nz.co.alvorio.android.interactor.InteractorFragmentModule;
import nz.co.alvorio.android.interactor.LanriLixInteractor;
import nz.co.alvorio.android.interactor.MeterReadingCallback;
import nz.co.alvorio.android.interactor.MetricsInteractor;
import nz.co.alvorio.android.interactor.NotificationSettingsInteractor;
import nz.co.alvorio.android.interactor.NotificationSettingsSubscriber;
import nz.co.alvorio.android.interactor.PasswordVerifyInteractor;
import nz.co.alvorio.android.interactor.PdfDownloadInteractor;
import nz.co.alvorio.android.interactor.PinStore;
import nz.co.alvorio.android.interactor.PlanInteractor;
import nz.co.alvorio.android.interactor.PreferencesProvider;
import nz.co.alvorio.android.interactor.PreferencesStore2;
import nz.co.alvorio.android.interactor.PreferencesStore;
import nz.co.alvorio.android.interactor.ProductRatesInteractor;
import nz.co.alvorio.android.interactor.ProductsUsedInteractor;
import nz.co.alvorio.android.interactor.PromotionInteractor;
import nz.co.alvorio.android.interactor.PushTestInteractor;
import nz.co.alvorio.android.interactor.QuestionInteractor;
import nz.co.alvorio.android.interactor.RatesDataInteractor;
import nz.co.alvorio.android.interactor.RegistrationInteractor;
import nz.co.alvorio.android.interactor.RevokeAccessInteractor;
import nz.co.alvorio.android.interactor.SecureValue;
import nz.co.alvorio.android.interactor.SettingsHolder;
import nz.co.alvorio.android.interactor.SettingsInteractor;
import nz.co.alvorio.android.interactor.SingleUseTokensInteractor;
import nz.co.alvorio.android.interactor.SummaryInteractor;
import nz.co.alvorio.android.interactor.SwitchingMediaInteractor;
import nz.co.alvorio.android.interactor.TokenInteractor;
import nz.co.alvorio.android.interactor.UpdatePaymentAmountInteractor;
import nz.co.alvorio.android.interactor.UpdatePaymentDateInteractor;
import nz.co.alvorio.android.model.DemoConfig;
import nz.co.alvorio.android.presenter.AccountPreferencesPresenter;
import nz.co.alvorio.android.presenter.AnnotationPresenter;
import nz.co.alvorio.android.presenter.AnnotationUsageCallback;
import nz.co.alvorio.android.presenter.BalanceStatsPresenter;
import nz.co.alvorio.android.presenter.ChangePaymentDatePresenter;
import nz.co.alvorio.android.presenter.ChangePinPresenter;
import nz.co.alvorio.android.presenter.DailyUsagePresenter;
import nz.co.alvorio.android.presenter.DateCallback;
import nz.co.alvorio.android.presenter.DevelopmentSettingsPresenter;
import nz.co.alvorio.android.presenter.EnterCredentialsPresenter;
import nz.co.alvorio.android.presenter.EnterMfaPresenter;
import nz.co.alvorio.android.presenter.ForgotPasswordPresenter;
import nz.co.alvorio.android.presenter.HelpPresenter;
import nz.co.alvorio.android.presenter.HomeDeeplinkPresenter;
import nz.co.alvorio.android.presenter.InstallUpdateAlertPresenter;
import nz.co.alvorio.android.presenter.JalneTiaPresenterFactory;
import nz.co.alvorio.android.presenter.LegalPresenter;
import nz.co.alvorio.android.presenter.MainPreferencePresenter;
import nz.co.alvorio.android.presenter.MeterReadingPresenter2;
import nz.co.alvorio.android.presenter.MiniStatementPresenter;
import nz.co.alvorio.android.presenter.MyDevicesPresenter;
import nz.co.alvorio.android.presenter.NavigationDrawerPresenter;
import nz.co.alvorio.android.presenter.NoInfoDashboardPresenter;
import nz.co.alvorio.android.presenter.PinLoginPresenter;
import nz.co.alvorio.android.presenter.PowerpacksUsedPresenter;
import nz.co.alvorio.android.presenter.ProductDetailPresenter;
import nz.co.alvorio.android.presenter.ProductDollarsPresenter;
import nz.co.alvorio.android.presenter.ProductItemPresenter;
import nz.co.alvorio.android.presenter.PropertySelectorPresenter;
import nz.co.alvorio.android.presenter.ResetPinPresenter;
import nz.co.alvorio.android.presenter.SendFeedbackPresenter;
import nz.co.alvorio.android.presenter.ShopDrawerPresenter;
import nz.co.alvorio.android.presenter.ShoppingCartEmptyPresenter;
import nz.co.alvorio.android.presenter.ShoppingCartPresenter;
import nz.co.alvorio.android.presenter.ShoppingCartResultsPresenter;
import nz.co.alvorio.android.presenter.SwitchAccountPresenter;
import nz.co.alvorio.android.presenter.SwitchYourMatesPresenter;
import nz.co.alvorio.android.presenter.SwitchingYouOverPresenter;
import nz.co.alvorio.android.presenter.TimelineListItemPresenter;
import nz.co.alvorio.android.presenter.TimelinePresenter;
import nz.co.alvorio.android.presenter.UpdateAvailableAlertPresenter;
import nz.co.alvorio.android.presenter.WalkthroughPresenter;
import nz.co.alvorio.android.presenter.WebAuthPresenter;
import nz.co.alvorio.android.presenter.WelcomePresenter;
import nz.co.alvorio.android.presenter.YourRatesPresenter;
import nz.co.alvorio.android.product.rates.ProductRatesFragment;
import nz.co.alvorio.android.repository.AccountReviewsRepository;
import nz.co.alvorio.android.repository.AppUpdateInfoRepository;
import nz.co.alvorio.android.repository.CachingTouRepository;
import nz.co.alvorio.android.repository.CategoriesRepository;
import nz.co.alvorio.android.repository.ContactUsRepository;
import nz.co.alvorio.android.repository.CustomerRepository;
import nz.co.alvorio.android.repository.GetNotificationPreferenceRepository;
import nz.co.alvorio.android.repository.HalfHourReadRepository;
import nz.co.alvorio.android.repository.LanriLixRepository;
import nz.co.alvorio.android.repository.LegalRepository;
import nz.co.alvorio.android.repository.MyDevicesRepository;
import nz.co.alvorio.android.repository.PaymentDateRepository;
import nz.co.alvorio.android.repository.ProductRatesRepository;
import nz.co.alvorio.android.repository.ProductsRepository;
import nz.co.alvorio.android.repository.ProductsUsedRepository;
import nz.co.alvorio.android.repository.PromotionRepository;
import nz.co.alvorio.android.repository.RatesDataRepository;
import nz.co.alvorio.android.repository.SingleUseTokensRepository;
import nz.co.alvorio.android.repository.SummaryRepository;
import nz.co.alvorio.android.repository.SwitchingMediaRepository;
import nz.co.alvorio.android.repository.TransactionStatusRepository;
import nz.co.alvorio.android.repository.UpdatePaymentAmountRepository;
import nz.co.alvorio.android.repository.WelcomeRepository;
import nz.co.alvorio.android.service.update.PlayStoreAppUpdateService;
import nz.co.alvorio.android.services.DynamicEndPoint;
import nz.co.alvorio.android.services.OAuthCredentialsProvider;
import nz.co.alvorio.android.ui.BaseActivityWithMenu;
import nz.co.alvorio.android.ui.DemoDialogFragment;
import nz.co.alvorio.android.ui.alerts.EnterMeterReadModalAlertView;
import nz.co.alvorio.android.ui.contactus.ContactUsActivity;
import nz.co.alvorio.android.ui.contactus.ContactUsFragment;
import nz.co.alvorio.android.ui.dailyusage.AnnotationDetailFragment;
import nz.co.alvorio.android.ui.dailyusage.AnnotationPresenterBridge;
import nz.co.alvorio.android.ui.dailyusage.DailyUsageLoadingListener;
import nz.co.alvorio.android.ui.loading.LoadingDialog;
import nz.co.alvorio.android.ui.dailyusage.annotations.AnnotationActivity;
import nz.co.alvorio.android.ui.dailyusage.annotations.AnnotationCreateService;
import nz.co.alvorio.android.ui.dailyusage.annotations.AnnotationDeleteService;
import nz.co.alvorio.android.ui.dailyusage.annotations.AnnotationGetService;
import nz.co.alvorio.android.ui.dailyusage.annotations.AnnotationUpdateService;
import nz.co.alvorio.android.ui.dailyusage.annotations.CategoryCreateDialog;
import nz.co.alvorio.android.ui.dashboard.DashboardTitles;
import nz.co.alvorio.android.ui.dashboard.summary.HealthCheckPresenter;
import nz.co.alvorio.android.ui.dashboard.summary.PaymentPlanPresenter;
import nz.co.alvorio.android.ui.dashboard.summary.SummaryFragment;
import nz.co.alvorio.android.ui.development.IntegerPromptDialogFragment;
import nz.co.alvorio.android.ui.error.ErrorCustomActivity;
import nz.co.alvorio.android.ui.error.ErrorOldOsActivity;
import nz.co.alvorio.android.ui.error.ErrorWithActionActivity;
import nz.co.alvorio.android.ui.error.ErrorWithTryAgainActivity;
import nz.co.alvorio.android.ui.graph.MockGraphDataProvider;
import nz.co.alvorio.android.ui.graph.dailyusage.DailyUsageGraphFragment;
import nz.co.alvorio.android.ui.graph.insights.InsightGraphFragment;
import nz.co.alvorio.android.ui.graph.insights.InsightsGraphAdapter;
import nz.co.alvorio.android.ui.graph.jalnetia.JalneTiaGraphFragment;
import nz.co.alvorio.android.ui.home.HomeActivity;
import nz.co.alvorio.android.ui.legal.LicenceListActivity;
import nz.co.alvorio.android.ui.loading.LoadNotificationActivity;
import nz.co.alvorio.android.ui.login.EnterPinActivity;
import nz.co.alvorio.android.ui.login.StartActivity;
import nz.co.alvorio.android.ui.meter.MeterReadingDoneActivity;
import nz.co.alvorio.android.ui.meter.MeterReadingHelpActivity;
import nz.co.alvorio.android.ui.meter.MeterReadingHelpFragment;
import nz.co.alvorio.android.ui.meter.propertyselector.PropertySelectorActivity;
import nz.co.alvorio.android.ui.meter.propertyselector.PropertySelectorFragment;
import nz.co.alvorio.android.ui.meter.smarteducation.SmartMeterEducationActivity;
import nz.co.alvorio.android.ui.meter.smarteducation.SmartMeterEducationPresenter;
import nz.co.alvorio.android.ui.paymentoptions.adjustpayments.AdjustPaymentsWhySuggestHelpFragment;
import nz.co.alvorio.android.ui.rates.YourRatesActivity;
import nz.co.alvorio.android.ui.rates.YourRatesFlatTableView;
import nz.co.alvorio.android.ui.register.EnterCredentialsActivity;
import nz.co.alvorio.android.ui.register.IntroActivity;
import nz.co.alvorio.android.ui.register.PasswordResetSentFragment;
import nz.co.alvorio.android.ui.register.RegisterFieldsBinder;
import nz.co.alvorio.android.ui.settings.AccountPreferenceFragment;
import nz.co.alvorio.android.ui.settings.MainPreferenceActivity;
import nz.co.alvorio.android.ui.settings.SecurityPreferenceActivity;
import nz.co.alvorio.android.ui.settings.logout.LogoutDialogFragment;
import nz.co.alvorio.android.ui.shop.ProductDetailActivity;
import nz.co.alvorio.android.ui.solar.GetHalfHourReadForCurrentPropertyInteractor;
import nz.co.alvorio.android.ui.solar.SolarFragment;
import nz.co.alvorio.android.ui.solar.SolarPresenter;
import nz.co.alvorio.android.ui.switchingyouover.SwitchingYouOverActivity;
import nz.co.alvorio.android.ui.switchyourmates.SwitchYourMatesActivity;
import nz.co.alvorio.android.ui.timeline.ShowMoreLessButton;
import nz.co.alvorio.android.ui.timeline.TimelineActivity;
import nz.co.alvorio.android.ui.timeline.TimelineListItem;
import nz.co.alvorio.android.ui.view.AccountSelectorOverviewView;
import nz.co.alvorio.android.ui.widget.overrides.Button;
import nz.co.alvorio.android.ui.widget.overrides.CheckedTextView;
import nz.co.alvorio.android.ui.widget.overrides.EditText;
import nz.co.alvorio.android.ui.widget.overrides.RadioButton;
import nz.co.alvorio.android.ui.widget.overrides.TextView;
import nz.co.alvorio.android.ui.widget.payment.AgreeTermsPresenter;
import nz.co.alvorio.android.ui.widget.propertyselector.PropertySelectedField;
import nz.co.alvorio.android.ui.widget.savingsandcredit.SavingsAndCreditText;
import nz.co.alvorio.android.ui.widget.sidenavigation.AccountViewImpl;
import nz.co.alvorio.android.ui.widget.sidenavigation.PropertyViewImpl;
import nz.co.alvorio.android.ui.widget.sidenavigation.SwitchAccountActivity;
import nz.co.alvorio.android.ui.widget.usagecircle.supporting.CircleSegment;
import nz.co.alvorio.android.util.Marker;
import nz.co.alvorio.android.util.PeriodCostAllocator;
import period.PeriodModel;
import prefs.PreferencesSettings;
import presenter.ShopPresenter;
import productrates.ProductRatesItemView;
import productrates.ProductRatesPresenter;
import referral.ReferralFeatureProvider;
import results.ResultCallback;
import rx.schedulers.Schedulers;
import scope.ActivityModule;
import screen.ScreenHelper;
import security.FingerprintSettings;
import settings.SettingsFragmentModule;
import showmoreless.ShowMoreLessListener;
import sidenav.PropertyPresenters;
import sidenav.PropertyViewInjector;
import startup.StartupSubcomponent;
import suppliers.SecuritySettingsSupplier;
import tariff.TariffFragmentModule;
import tariff.TariffInjector;
import tracking.TrackingModule;
import tracking.TrackingSubcomponent;
import ui.navigation.DrawerDelegate;
import ui.navigation.ShopDrawerController;
import update.UpdateAvailableAlertModule;

/**
 * The production component, wired by hand from the module factories: the root bindings are made
 * once per component, and each factory method returns an injector that fills every field its
 * target reads. AppComponent3 extends it and swaps in the mock services.
 */
public class AppComponent2 implements AppComponent {

    /**
     * Callers set only application. build makes a new NetworkModule and a new c0_2 every time, so
     * two builds give two separate graphs, each with its own singletons. application is passed on
     * as it stands, even if it was never set.
     */
    public static final class Builder {
        public ApplicationHolder application;

        public AppComponent build() {
            return new AppComponent2(application, new NetworkModule(), new c0_2());
        }
    }

    /**
     * The holder that the application-level factories read from. It is kept as a field because the
     * constructor, the Repositories initialisers and several on-demand bindings all hand it on.
     */
    protected final ApplicationHolder module;
    protected final NetworkModule networkModule;
    /**
     * Every analytics factory in this class receives this same module together with
     * analyticsServices, so all trackers are built from one module instance.
     */
    protected final c0_2 analyticsModule;
    /**
     * Created by field initialisers rather than passed in, so a subclass gets the same fresh
     * modules without changing its constructor.
     */
    protected final AppModule appModule = new AppModule();
    protected final EmptyModule emptyModule = new EmptyModule();

    /**
     * The providers are raw, so a value's type is known only at the cast in its typed accessor
     * further down.
     */
    final Provider application;
    final Provider context;
    final Provider preferences;
    final Provider crashReporter2;
    final Provider encryptedPreferences;
    final Provider bus;
    final Provider firebaseAnalytics;
    /**
     * Kept with its concrete type and not wrapped in single. The session receives its own single
     * around it, while tracker factories, screenTracker and demoServices read this unwrapped
     * provider.
     */
    final AnalyticsServicesSetProvider analyticsServices;
    final Provider session;
    final Provider crashReporter;
    /**
     * Protected so that a subclass building its own services can reach the shared Gson provider.
     */
    protected final Provider gson;
    final Provider schedulers;
    final Provider endPoint;
    final Provider credentials;
    final Provider restAdapter;
    final Provider customerService;
    final Provider loginService;
    final Provider productService;
    final Provider paymentService;
    final Provider touService;
    final Provider meterReadingService;
    final Provider assetLoader;
    /**
     * A field initialiser runs before the constructor body, so this provider already exists when
     * the Repositories object built in the constructor reads it.
     */
    final Provider configProvider = single(ConfigProvider::new);
    final Provider billingUnitFormatter = single(BillingUnitFormatter::new);
    final Provider fontManager;
    final Provider picasso;
    final Provider remoteConfig;
    final Provider relativeTimeFormatter;
    final Repositories repositories;
    final Provider cacheCleaner;
    final Provider dataProvider;
    final Provider timeoutDetector;
    final Provider pinPreferences;
    final Provider readEvents;
    final Provider pushHandler;
    final Provider legalRepository;
    final Provider promotionRepository;
    final Provider myDevicesRepository;
    final Provider appUpdateManager;

    /**
     * Fields are assigned in dependency order, so each provider is created after the providers it
     * takes as arguments. Only provider objects are created here; a value and its inputs are built
     * on the first get of a single provider.
     */
    protected AppComponent2(ApplicationHolder module, NetworkModule networkModule, c0_2 analyticsModule) {
        this.module = module;
        this.networkModule = networkModule;
        this.analyticsModule = analyticsModule;
        // The application already exists, so it is not wrapped in single. context is the very same
        // provider, so the Context handed out everywhere is the application object.
        application = new ApplicationFactory(module);
        context = application;
        preferences = single(new SharedPreferencesProvider(module, context));
        // Built early because encryptedPreferences, on the next line but one, takes it as an
        // input.
        crashReporter2 = single(EntityProvider.INSTANCE);
        encryptedPreferences = single(new EncryptedPreferencesProvider(appModule, context, crashReporter2));
        bus = single(new EventBusProvider(appModule));
        firebaseAnalytics = single(new ContextBoundFactory(analyticsModule, context));
        analyticsServices = new AnalyticsServicesSetProvider(analyticsModule, firebaseAnalytics, 0);
        // The session takes the bus, context, a cached analytics set and the encrypted
        // preferences, so all of those must be assigned first. crashReporter on the next line
        // depends on the session in turn.
        session = single(new CoreServiceProvider(module, bus, context, single(analyticsServices), encryptedPreferences));
        // Made from the session and crashReporter2. Because both are single, the first get of the
        // crash reporter also builds the session if nothing has built it yet.
        crashReporter = single(new CachingTouRepositoryProvider(session, crashReporter2));
        gson = single(new GsonFactory(module));
        schedulers = single(RxSchedulersProvider.INSTANCE);
        endPoint = single(new DynamicEndPointProvider(networkModule));
        // The environment is supplied as a constructor reference, so the credentials factory gets
        // a new EnvironmentProvider each time it asks, while the session it gets is the shared
        // one.
        credentials = single(new CredentialsProvider(networkModule, context, EnvironmentProvider::new, session));
        // The consumer, HTTP client, client wrapper, interceptor and converter are locals. Only
        // restAdapter holds on to them, so nothing else in the component can reach them.
        Provider consumer = single(new OAuthConsumerProvider(networkModule, credentials, 0));
        // The cache and its directory come from providers that are not single, but they are read
        // only inside this single client, so they are made once.
        Provider okHttp = single(new OkHttpClientProvider(networkModule,
                new CacheProvider(networkModule, new CacheDirProvider(context))));
        // The client wrapper receives the credentials and the crash reporter as providers, so
        // neither is built until the client itself is first built.
        Provider client = single(new AlvorioClientProvider(networkModule, okHttp, consumer, credentials, crashReporter));
        // Built once. It reads the version name from the context and passes it twice: as is, and
        // as a tag joining the package name, a slash and the version. For example, version 3.2
        // gives the package name followed by /3.2.
        Provider interceptor = single(() -> {
            Context c = (Context) context.get();
            String version = AndroidUtils.getAppVersionName(c);
            return new ClientVersionInterceptor(version, c.getPackageName() + "/" + version);
        });
        // gson() is called inside the lambda, so Gson is built only when the converter is first
        // needed. Both arguments get the same single instance.
        Provider converter = single(() -> new FormGsonConverter(new ConstantsHolder(), gson(), gson()));
        // Ties the endpoint, client, interceptor and converter together. The profiler argument is
        // a constructor reference, so the factory gets a new profiler whenever it asks for one.
        restAdapter = single(new RestAdapterFactory(new HomeServiceModule(), endPoint, client, interceptor, converter,
                NoOpProfiler::new, new NullProvidingFactory(new modules.Module())));
        // Each service goes through an overridable method reference, so a subclass can swap the
        // service while every consumer keeps reading the same single provider field.
        customerService = single(this::newCustomerService);
        loginService = single(this::newLoginService);
        productService = single(this::newProductService);
        paymentService = single(this::newPaymentService);
        touService = single(this::newTouService);
        meterReadingService = single(this::newMeterReadingService);
        assetLoader = single(new AssetJsonLoaderFactory(module, new AssetManagerProvider(module), gson));
        fontManager = single(new FontManagerFactory(appModule, context));
        picasso = single(new PicassoFactory(module, context));
        remoteConfig = single(new CoreModelFactory(module));
        relativeTimeFormatter = single(new CustomerRepositoryFactory(module, context));
        // Built from a null first argument and the context. legalRepository further down is made
        // by the same provider class with other constructor arguments.
        appUpdateManager = single(new SwitchingProvider(null, context, 0));
        // Must come after customerService, productService, touService, appUpdateManager,
        // preferences and crashReporter are assigned, because the Repositories field initialisers
        // read those fields at construction; built earlier, its factories would receive null
        // providers. legalRepository and promotionRepository are assigned later, which works only
        // because all reads them inside its lambda.
        repositories = new Repositories();
        // The cleaner receives the provider of the list, not the list itself. The repositories are
        // therefore built only when the cleaner first asks, and each get of all gives a new list
        // of the same instances.
        cacheCleaner = single(new NotificationsProvider(new CacheModule(), repositories.all, 1));
        // Data loading combines the bus and session with interactor providers over the customer,
        // alerts, products and account reviews repositories. These are the same cached instances
        // that the cleaner clears, and the cleaner and crash reporter are passed in too.
        dataProvider = single(new DataProviderFactory(appModule, bus, session,
                new AccountReviewsInteractorProvider(repositories.accountReviews),
                new CustomerInteractorFactory(repositories.customer),
                new AlertsInteractorProvider(repositories.alerts),
                new ProductsInteractorProvider(repositories.products), cacheCleaner, crashReporter));
        // Not wrapped in single: each get makes a new DataRefresher around the shared data
        // provider and session.
        Provider dataRefresher = () -> new DataRefresher(dataProvider(), session());
        // The detector receives the refresher provider rather than a refresher, so a new refresher
        // is made each time the detector asks for one.
        timeoutDetector = single(new TimeoutDetectorFactory(module, preferences, session, dataRefresher));
        // One presenter: the events of opened pushes are sent as read with the timeline's next message.
        readEvents = single(new ReceiptFactory(session,
                new MarkNotificationsAsReadInteractorProvider((Provider) new PaymentServiceProvider(customerService, schedulers)),
                crashReporter));
        // Written as a lambda, so readEvents.get() runs only when the handler is first built, and
        // the read-events presenter is made at that point if not made already. The refresher,
        // detector and deep-link analytics are passed as providers and read later.
        pushHandler = single(() -> new ApplicationServicesFactory(module, application, session, bus, dataRefresher,
                timeoutDetector, new DeepLinkAnalyticsFactory(analyticsModule, analyticsServices),
                new FragmentTransactionHelper(readEvents.get())).get());
        // A separate preferences file, private to the app, whose name comes from a string
        // resource. SecureValue and PinStore read it through pinPreferences().
        pinPreferences = single(() -> context().getSharedPreferences(context().getString(R.string.prefs_filename),
                Context.MODE_PRIVATE));
        // Uses the same provider class as appUpdateManager, but built from the customer service
        // and schedulers. Its value is the last-but-one entry in Repositories.all.
        legalRepository = single(new SwitchingProvider(customerService, schedulers));
        promotionRepository = single(() -> new PromotionRepository(customerService(), schedulers()));
        // Built by SharedPreferencesProvider from the login service and schedulers rather than
        // from any preferences. The devices injector casts its value to MyDevicesRepository.
        myDevicesRepository = single(new SharedPreferencesProvider(loginService, schedulers));
    }

    /**
     * DoubleCheck.provider builds the value under a lock on the first get and returns that
     * instance on every later get. A provider that is already double-checked is returned as it is.
     */
    static Provider single(Provider provider) {
        return DoubleCheck.provider(provider);
    }

    // The services; AppComponent3 overrides these with the mock ones its modules give.

    protected Object newCustomerService() {
        // Called from the single provider made in the constructor, so this method, or a subclass
        // override of it, runs at most once per component and under that provider's lock.
        return new VariableProductFactory(emptyModule, restAdapter, 1).get();
    }

    protected Object newLoginService() {
        return new VanillaWelcomeFactory(emptyModule, restAdapter, 1).get();
    }

    protected Object newProductService() {
        return new AccountDetailsFactory(emptyModule, restAdapter, 1).get();
    }

    protected Object newPaymentService() {
        return new DashboardFactory(emptyModule, restAdapter, 1).get();
    }

    protected Object newTouService() {
        return new AnnotationsFactory(emptyModule, restAdapter, 1).get();
    }

    protected Object newMeterReadingService() {
        // Unlike the other service factories, this one receives null instead of emptyModule.
        return new ServiceProvider(null, restAdapter, 2).get();
    }

    /**
     * The repositories that keep a cache: one of each per component, so the CacheCleaner clears the
     * same instances that the screens read through.
     */
    final class Repositories {
        /**
         * The customer repository wraps a core handler made from the module, session, config
         * provider, crash reporter and a tracker lambda. That lambda builds a tracker from a new
         * DefaultAnalyticsFactory each time the handler calls it.
         */
        final Provider customer = single(new AnalyticsRepositoryProvider(single(new CoreHandlerFactory(module, session,
                configProvider, () -> tracker(new DefaultAnalyticsFactory(analyticsModule, analyticsServices)),
                crashReporter)), customerService, schedulers));
        /**
         * Built from the customer service and schedulers. dataProvider and alertsInteractor() both
         * reach this one instance.
         */
        final Provider alerts = single(new AppModuleProvider(customerService, schedulers));
        final Provider products = single(new ProductsRepositoryFactory(productService, session, schedulers));
        final Provider accountReviews = single(new AccountReviewsRepositoryProvider(customerService, session, schedulers));
        final Provider categories = single(new CategoriesRepositoryProvider(session, customerService, schedulers));
        final Provider ratesData = single(new RatesRepositoryProvider(customerService, schedulers, 1));
        final Provider contactUs = single(new ContactUsRepositoryProvider(customerService, schedulers));
        final Provider productsUsed = single(new ProductsUsedProvider(customerService, schedulers, 1));
        final Provider summary = single(new SummaryRepositoryProvider(customerService, schedulers, 1));
        final Provider dailyUsage = single(new DailyUsageProvider(customerService, schedulers));
        final Provider halfHour = single(new HalfHourReadRepositoryProvider(customerService, schedulers));
        final Provider solarHalfHour = single(new ChangePaymentDateRepositoryProvider(customerService, schedulers, 1));
        /**
         * Takes the customer repository provider itself, so product rates and the screens read the
         * same cached customer repository.
         */
        final Provider productRates = single(new ProductRatesRepositoryFactory(productService, customer, schedulers));
        /**
         * Uses a new UpdateModule of its own, separate from the one appUpdateState() creates,
         * together with the shared app update manager and plain preferences.
         */
        final Provider appUpdateInfo = single(new AppUpdateInfoRepositoryFactory(new UpdateModule(),
                appUpdateManager, preferences));
        /**
         * Uses the CachingTouRepositoryProvider class that also builds crashReporter, here over a
         * repository made from new module, data store and scheduler factories and over the tou
         * service. The outer single makes these inner factories run once.
         */
        final Provider tou = single(new CachingTouRepositoryProvider(
                new RepositoryFactory(new EmptyModule3(), new DataStoreFactory(), new SchedulerFactory(new EmptyModule3())),
                new TouFactory(touService, 1)));
        /**
         * Built from the customer service, session and schedulers. It is the second entry of all,
         * right after tou.
         */
        final Provider registerReadings = single(new CustomerRepositoryFactory2(customerService, session, schedulers));

        /** The repositories the CacheCleaner empties, in the order RepositoriesProvider lists them. */
        final Provider all = () -> new LinkedList<>(Arrays.asList(tou.get(), registerReadings.get(), halfHour.get(),
                solarHalfHour.get(), alerts.get(), customer.get(), productRates.get(), products.get(),
                categories.get(), ratesData.get(), accountReviews.get(), contactUs.get(), productsUsed.get(),
                summary.get(), dailyUsage.get(), appUpdateInfo.get(), legalRepository.get(), promotionRepository.get()));
    }

    // Typed access to the root bindings.

    final AlvorioApplication application() {
        // Each accessor casts its provider's value on every call. A provider whose value has
        // another type fails here with ClassCastException, not when it is wired.
        return (AlvorioApplication) application.get();
    }

    final Context context() {
        return (Context) context.get();
    }

    final Resources resources() {
        // Read from the application context on every call, so resources follow that context's
        // configuration, not an activity's.
        return context().getResources();
    }

    final SharedPreferences preferences() {
        return (SharedPreferences) preferences.get();
    }

    /** The file the PIN's hash is kept in, which AlvorioApplication.clearPinHash empties. */
    final SharedPreferences pinPreferences() {
        return (SharedPreferences) pinPreferences.get();
    }

    final SharedPreferences encryptedPreferences() {
        return (SharedPreferences) encryptedPreferences.get();
    }

    final EventBus bus() {
        return (EventBus) bus.get();
    }

    /**
     * All screens, services and presenters read this one UserSession, built by the single provider
     * on first use.
     */
    final UserSession session() {
        return (UserSession) session.get();
    }

    final CrashReporter crashReporter() {
        return (CrashReporter) crashReporter.get();
    }

    final CrashReporter2 crashReporter2() {
        return (CrashReporter2) crashReporter2.get();
    }

    final Gson gson() {
        return (Gson) gson.get();
    }

    final SchedulerProvider schedulers() {
        return (SchedulerProvider) schedulers.get();
    }

    final CustomerService customerService() {
        return (CustomerService) customerService.get();
    }

    final LoginService loginService() {
        return (LoginService) loginService.get();
    }

    final ProductService productService() {
        return (ProductService) productService.get();
    }

    final PaymentService paymentService() {
        return (PaymentService) paymentService.get();
    }

    final MeterReadingService meterReadingService() {
        return (MeterReadingService) meterReadingService.get();
    }

    final AssetJsonLoader assetLoader() {
        return (AssetJsonLoader) assetLoader.get();
    }

    final ConfigProvider configProvider() {
        return (ConfigProvider) configProvider.get();
    }

    final BillingUnitFormatter billingUnitFormatter() {
        return (BillingUnitFormatter) billingUnitFormatter.get();
    }

    final FontManager fontManager() {
        return (FontManager) fontManager.get();
    }

    final Picasso picasso() {
        return (Picasso) picasso.get();
    }

    final DataProvider dataProvider() {
        return (DataProvider) dataProvider.get();
    }

    final TimeoutDetector timeoutDetector() {
        return (TimeoutDetector) timeoutDetector.get();
    }

    final ShoppingCart cart() {
        // Read from the session on every call rather than cached here, so each caller gets the
        // cart the session holds at that moment.
        return session().getShoppingCart();
    }

    /** The tracker a screen's analytics factory builds from the analytics services. */
    final AnalyticsTracker tracker(Provider factory) {
        // The caller creates the factory and it is read once here. The component does not cache
        // trackers, so every call asks its factory again.
        return (AnalyticsTracker) factory.get();
    }

    /** A screen's analytics descriptor, made as the module/ analytics factories make theirs. */
    final AnalyticsTracker screenTracker(String screen) {
        // Reads the analytics set once and passes it in two argument positions, with
        // analyticsModule, the label analyticsServices and the screen name. The result is cast
        // through Object. The My Devices and Payment Terms screens get their trackers here.
        Set set = (Set) analyticsServices.get();
        return (AnalyticsTracker) (Object) ChaCha20Poly1305KeyParser.newDescriptor(analyticsModule, set,
                "analyticsServices", screen, set);
    }

    // The component's factory methods, in the order AppComponent declares them.

    @Override
    public StartupSubcomponent createStartupComponent() {
        // The anonymous class overrides nothing, which compiles only because the interface has no
        // abstract methods. Each call returns a new object with no state.
        return new StartupSubcomponent() {
        };
    }

    @Override
    public ShopFragmentInjector createShoppingCartDialogInjector(ShopFragmentModule module) {
        // Returns a lambda, so nothing is built until the injector runs. The cart source is made
        // from module.fragment, the fragment held in the module.
        return fragment -> {
            fragment.cartSource = new ShopPresenter(module.fragment, session());
            fragment.eventBus = bus();
            fragment.analytics = tracker(new PurchasesAnalyticsProvider(analyticsModule, analyticsServices));
        };
    }

    @Override
    public NoInfoDashboardFragmentInjector createNavigationDrawerInjector(FragmentModule module) {
        // Each run makes a new presenter and a new titles object from the context, while picasso,
        // the bus and the session are the shared instances.
        return fragment -> {
            fragment.dashboardPresenter = new NoInfoDashboardPresenter(fragment, session());
            fragment.analytics = tracker(new DashboardFactory(analyticsModule, analyticsServices, 0));
            fragment.dashboardTitles = new DashboardTitles(context());
            fragment.picasso = picasso();
            fragment.eventBus = bus();
            fragment.session = session();
        };
    }

    @Override
    public PaymentPlanCardViewInjector createMyDevicesFragmentInjector(PaymentOptionsListFragmentInjector module) {
        // Gets its tracker from screenTracker with the Payment Terms label, the same label
        // createAgreeTermsInjector uses.
        return view -> view.presenter = new PaymentPlanPresenter(view,
                screenTracker("Payment Terms"));
    }

    @Override
    public WalkthroughPageViewInjector createMyDevicesInjector(OptionalHolder holder) {
        // The view's presenter is a WalkthroughClickListenerHolder built around the view itself.
        // Its tracker comes from the shopper walkthrough analytics factory.
        return view -> {
            view.presenter = new WalkthroughClickListenerHolder(view);
            view.analytics = tracker(new ShopperWalkthroughAnalyticsFactory(analyticsModule, analyticsServices));
        };
    }

    @Override
    public ProductItemInjector createProductItemViewInjector(ObjectHolder holder) {
        // The item receives the shared cart and session. coreState and the presenter both hold
        // that same session.
        return item -> {
            item.shoppingCart = cart();
            item.coreState = session();
            // The settings field takes the crash reporter, the same single that many screens get
            // as an error reporter.
            item.settings = crashReporter();
            item.tracker = tracker(new PurchasesAnalyticsProvider(analyticsModule, analyticsServices));
            item.presenter = new ProductItemPresenter(item, session());
        };
    }

    @Override
    public AlertViewInjector createAlertViewInjector(AlertButtonHolder holder) {
        // alertsInteractor() builds a new interactor over the shared alerts repository on each
        // run.
        return view -> view.alertPresenter = new AlertPresenter(view, session(), alertsInteractor(),
                tracker(new AnalyticsRepositoryProvider(analyticsModule, analyticsServices, 0)));
    }

    @Override
    public WebAuthActivityInjector createWebAuthInjector(WebAuthArgs args) {
        // sessionStore takes the cache cleaner single. The presenter's token interactor wraps a
        // new SingleUseTokensRepository over the login service and gets two trackers from
        // different factories plus the url carried in args.
        return activity -> {
            activity.sessionStore = (CacheCleaner) cacheCleaner.get();
            activity.presenter = new WebAuthPresenter(args.activity,
                    new SingleUseTokensInteractor(new SingleUseTokensRepository(loginService(), schedulers())),
                    tracker(new WebAuthFactory(analyticsModule, analyticsServices)),
                    tracker(new WebAuthAnalyticsProvider(analyticsModule, analyticsServices)), args.url);
        };
    }

    @Override
    public WalkthroughFragmentInjector createContactUsInjector(DoubleValueDelegate module) {
        return fragment -> {
            // The settings interactor is built from a new U4.c_2 and the shared asset loader.
            fragment.presenter = new WalkthroughPresenter(fragment, new SettingsInteractor(new U4.c_2(), assetLoader()));
            fragment.analytics = tracker(new ShopperWalkthroughAnalyticsFactory(analyticsModule, analyticsServices));
        };
    }

    @Override
    public PaymentOptionsSubcomponent createPaymentOptionsInjector(PaymentOptionsModule module) {
        // The presenter gets the activity, the session and the resources of the application
        // context.
        return activity -> activity.presenter = new PaymentOptionsPresenter(activity, session(), resources());
    }

    @Override
    public PaymentOptionsListSubcomponent createPaymentOptionsListInjector(PaymentOptionsListModule module) {
        // The presenter receives the context in its last argument, which is the application
        // object.
        return fragment -> fragment.presenter = new PaymentOptionsListPresenter(fragment, session(),
                tracker(new PaymentOptionsAnalyticsProvider(analyticsModule, analyticsServices)), context());
    }

    @Override
    public InsightsStatsFragmentInjector createBalanceStatsInjector(ImageViewHolder holder) {
        // InsightsStatsFactory builds the presenter from the holder passed to this method, the
        // bus, the session, the unit formatter and the resources.
        return fragment -> fragment.mPresenter = InsightsStatsFactory.createInsightsStatsPresenter(holder, bus(),
                session(), billingUnitFormatter(), resources());
    }

    @Override
    public UsageCircleLegendInjector createLegalInjector(LegendBinder binder) {
        return legend -> legend.presenter = new UsageCircleLegendPresenter(legend);
    }

    @Override
    public ShoppingCartEmptyInjector createSettingsInjector(FragmentHolder holder) {
        // A new CustomerAccountsInteractor and UsedProductsService are made on each run, over the
        // shared customer repository and session.
        return fragment -> fragment.presenter = new ShoppingCartEmptyPresenter(fragment,
                new CustomerAccountsInteractor(customerRepository()), new UsedProductsService(session()));
    }

    @Override
    public NoInfoDashboardActivityInjector createActivityInjector(com.google.gson.internal.g_2 activityModule) {
        // The activity is stored in the module first and the module is then handed to the
        // presenter provider, so the module already holds this activity when the presenter is
        // built. The other inputs are passed as raw providers.
        return activity -> {
            activityModule.e = activity;
            activity.presenter = (ShopDrawerController) new NoInfoDashboardPresenterProvider(activityModule, context,
                    bus, session, new PurchasesAnalyticsProvider(analyticsModule, analyticsServices)).get();
        };
    }

    @Override
    public LegalFragmentInjector createLegalFragmentInjector(LegalModule module) {
        // Reads the shared legalRepository, the same instance that Repositories.all lists for the
        // cache cleaner.
        return fragment -> fragment.presenter = new LegalPresenter(fragment,
                new ConfigInteractor((LegalRepository) legalRepository.get()),
                tracker(new RatesRepositoryProvider(analyticsModule, analyticsServices, 0)));
    }

    @Override
    public void injectAlvorioApplicationDependencies(BusEventHandler handler) {
        // Fills the handler's fields at once, with no injector object. The first call builds any
        // of these services not yet built.
        handler.mCustomerService = customerService();
        handler.mProductService = productService();
        handler.mLoginService = loginService();
        handler.mBus = bus();
    }

    @Override
    public ShoppingCartFragmentInjector createLicenceInjector(ShoppingCartFragmentModule module) {
        // eventListener and cartCallbacks are set first because the presenter's constructor
        // receives them back from the fragment's fields. Building the presenter first would pass
        // their previous values.
        return fragment -> {
            fragment.eventListener = tracker(new PurchasesAnalyticsProvider(analyticsModule, analyticsServices));
            fragment.cartCallbacks = tracker(new CartAnalyticsProvider(analyticsModule, analyticsServices));
            fragment.cartPresenter = new ShoppingCartPresenter(module.fragment, paymentMethodTracker(),
                    new CustomerAccountsInteractor(customerRepository()), new UsedProductsService(session()), session(),
                    fragment.eventListener, fragment.cartCallbacks,
                    tracker(new PaymentMethodAnalyticsFactory(analyticsModule, analyticsServices)));
            // accountHolder is the session itself, the same object the presenter received.
            fragment.accountHolder = session();
        };
    }

    @Override
    public DevelopmentSettingsSubcomponent createTermsInjector(WalkthroughClickListenerHolder module) {
        return fragment -> {
            // The developer settings store writes to the encrypted preferences, not the plain
            // ones.
            fragment.presenter = new DevelopmentSettingsPresenter(fragment, new DevelopmentSettingsStore(encryptedPreferences()));
            fragment.analytics = tracker(new DefaultAnalyticsFactory(analyticsModule, analyticsServices));
            // The fragment shares the one timeout detector that the application, the base
            // activities, the PIN screen and the home activity also receive.
            fragment.timeoutDetector = timeoutDetector();
        };
    }

    @Override
    public SwitchAccountViewInjector createChangePinInjector(injection.ActivityResultHandler module) {
        // The fragment gets both the plain and the encrypted preferences, and mState is the shared
        // session.
        return fragment -> {
            fragment.mBus = bus();
            fragment.timeoutDetector = timeoutDetector();
            fragment.fingerprintManager = FingerprintManagerCompat.from(context());
            fragment.encryptedSharedPreferences = encryptedPreferences();
            fragment.sharedPreferences = preferences();
            fragment.mState = session();
            // The one settings tracker goes to the presenter and to settingsAnalytics, so both log
            // through the same object.
            AnalyticsTracker settings = tracker(new DefaultAnalyticsFactory(analyticsModule, analyticsServices));
            fragment.presenter = new MainPreferencePresenter(fragment, customerAccountInteractor(),
                    new PushTestInteractor(customerService(), schedulers()), notificationRestrictionChecker(), settings);
            fragment.settingsAnalytics = settings;
        };
    }

    @Override
    public BaseActivityInjector createInstallUpdateInjector(ActivityModule module) {
        return activity -> {
            // The activity is written into the module before the fields are filled, as in
            // createActivityInjector, so anything holding the module sees this activity.
            module.activity = activity;
            activity.appState = session();
            activity.dataProvider = dataProvider();
            activity.analytics = tracker(new DefaultAnalyticsFactory(analyticsModule, analyticsServices));
            activity.fontManager = fontManager();
            activity.errorReporter = crashReporter();
            activity.timeoutDetector = timeoutDetector();
        };
    }

    @Override
    public InstallUpdateAlertSubcomponent createAdjustPaymentsInjector(InstallUpdateAlertArgs args) {
        // The update service is built for args.alertFragment while the presenter gets
        // args.fragment. Each run also makes a new GetAndClearAppUpdateInfoInteractor over the
        // shared app update info repository.
        return fragment -> fragment.presenter = new InstallUpdateAlertPresenter(args.fragment,
                playStoreUpdateService(args.alertFragment), appUpdateInfoRepository(),
                tracker(new AnalyticsRepositoryProvider(analyticsModule, analyticsServices, 0)));
    }

    @Override
    public AdjustPaymentsSubcomponent createUsageInjector(BaseFragmentHolder holder) {
        // The adjust-payments presenter gets a new summary interactor and a new payment amount
        // interactor on each run, both from on-demand bindings below.
        return fragment -> fragment.presenter = AdjustPaymentsAndInsightsFactory.createAdjustPaymentsPresenter(holder,
                summaryInteractor(), session(), crashReporter(), updatePaymentAmountInteractor(),
                tracker(new ChangePaymentAmountAnalyticsProvider(analyticsModule, analyticsServices)));
    }

    @Override
    public ScreenComponent createScreenComponentFactory(HomeActivityModule module) {
        // Each call makes a new HomeComponent, so every home activity instance gets its own home
        // scope while still reading this component's singletons.
        return new HomeComponent(this, module);
    }

    @Override
    public AccountViewInjector createProductDetailInjector(ProductDetailHolder holder) {
        return fragment -> {
            // The product comes from the holder. AccountReviewsInteractor3 gets the cart, the
            // customer repository, the shared account reviews repository and a new K4.f_2.
            fragment.presenter = new ProductDetailPresenter(holder.fragment, billingUnitFormatter(), holder.product,
                    cart(), session(), new AccountReviewsInteractor3(cart(), customerRepository(),
                    (AccountReviewsRepository) repositories.accountReviews.get(), new K4.f_2()));
            fragment.analyticsPurchases = tracker(new PurchasesAnalyticsProvider(analyticsModule, analyticsServices));
            // PresenterProvider with these arguments makes a tracker.
            // createMeterReadingDataInjector uses the same class with the module and the session
            // provider to make a presenter.
            fragment.analyticsPowerpackDetail = tracker(new PresenterProvider(analyticsModule, analyticsServices, 0));
            fragment.analyticsExtra = crashReporter();
        };
    }

    @Override
    public EnterMeterReadingSubcomponent createCheckoutInjector(EnterMeterReadingModule module) {
        // The callback gets the bus and the meter reading service. BillingPeriodFinder and
        // Analytics are created new on each run.
        return activity -> activity.presenter = new MeterReadingPresenter2(module.activity, bus(), session(),
                new MeterReadingCallback(bus(), meterReadingService()), new BillingPeriodFinder(),
                tracker(new MeterReadingAnalyticsFactory(analyticsModule, analyticsServices)), new Analytics());
    }

    @Override
    public MovingActivitySubcomponent createMovingInjector(MovingActivityModeHolder holder) {
        // MovingPresenterFactory gets the holder, a customer interactor over the shared customer
        // repository, a new question interactor, a tracker and the context.
        return activity -> activity.presenter = MovingPresenterFactory.createMovingPresenter(holder,
                getCustomerInteractor(), new QuestionInteractor(customerService(), schedulers()),
                tracker(new DefaultAnalyticsFactory(analyticsModule, analyticsServices)), context());
    }

    @Override
    public ContactDetailsSubcomponent createMovingActivityInjector(BaseFragmentHolder2 holder) {
        // Returns an object rather than a lambda because this subcomponent has two inject
        // overloads.
        return new ContactDetailsSubcomponent() {
            @Override
            public void inject(PropertySelectorFragment fragment) {
                // Fully qualified because this PropertySelectorPresenter comes from the
                // propertyselection package, not the class imported at the top.
                fragment.presenter = new propertyselection.PropertySelectorPresenter(fragment, getCustomerInteractor());
                fragment.dataSource = tracker(new MeterReadingAnalyticsFactory(analyticsModule, analyticsServices));
            }

            @Override
            public void inject(ContactUsFragment fragment) {
                // Delegates to createMovingFragmentInjector with the same holder, so both paths
                // build the contact presenter the same way.
                createMovingFragmentInjector(holder).inject(fragment);
            }
        };
    }

    @Override
    public ContactUsSubcomponent createMovingFragmentInjector(BaseFragmentHolder2 holder) {
        // The factory gets a new BaseFragmentHolder around the fragment. The contact and chat
        // status interactors share one cached contact-us repository.
        return fragment -> fragment.presenter = ContactUsPresenterFactory.create(new BaseFragmentHolder(fragment),
                session(), context(), customerAccountInteractor(), new ContactUsInteractor(contactUsRepository()),
                new GetChatStatusInteractor(contactUsRepository()), configProvider(),
                tracker(new TouCacheDirProvider(analyticsModule, analyticsServices, 0)));
    }

    @Override
    public ContactUsMessageSubcomponent createContactUsMessageInjector(ObjectHolder holder) {
        // The message presenter uses the same TouCacheDirProvider tracker factory class as the
        // contact screen, and a new question interactor.
        return fragment -> fragment.presenter = ContactUsMessagePresenterFactory.createContactUsMessagePresenter(holder,
                session(), tracker(new TouCacheDirProvider(analyticsModule, analyticsServices, 0)),
                new QuestionInteractor(customerService(), schedulers()), crashReporter());
    }

    @Override
    public ProductDollarsDialogFragmentInjector createProductDollarsInjector(ProductDollarsHolder holder) {
        return fragment -> {
            // cart() is read twice here, and both calls return the session's current cart, so
            // presenter and interactor share it.
            fragment.presenter = new ProductDollarsPresenter(holder.fragment, holder.product, cart(),
                    new CartSessionInteractor(session(), cart()));
            fragment.cartAnalytics = tracker(new CartAnalyticsProvider(analyticsModule, analyticsServices));
            fragment.errorAnalytics = tracker(new ErrorScreenAnalyticsProvider(analyticsModule, analyticsServices));
        };
    }

    @Override
    public MiniStatementP4FragmentInjector createShoppingCartEmptyInjector(MiniStatementP4Args args) {
        return fragment -> {
            // The used-products interactor is keyed by args.position and reads the shared
            // products-used repository.
            fragment.presenter = new MiniStatementPresenter(args.fragment, args.position, args.expanded, bus(),
                    new ProductsUsedInteractor(args.position, session(),
                            (ProductsUsedRepository) repositories.productsUsed.get()), session(), configProvider());
            // Plain preferences and the crash reporter are set after the presenter. The presenter
            // does not receive them through its constructor.
            fragment.preferences = preferences();
            fragment.crashReporting = crashReporter();
        };
    }

    @Override
    public IntroFragmentInjector createIntroInjector(FragmentHolder holder) {
        return fragment -> {
            fragment.preferences = preferences();
            fragment.presenter = new IntroPresenter(holder.fragment);
            // analyticsJoinUs and analyticsTracker come from two separate factory objects of the
            // same class.
            fragment.analyticsJoinUs = tracker(new JoinUsAnalyticsFactory(analyticsModule, analyticsServices));
            fragment.analyticsTracker = tracker(new JoinUsAnalyticsFactory(analyticsModule, analyticsServices));
        };
    }

    @Override
    public ForgotPasswordFragmentInjector createForgotPasswordInjector(ForgotPasswordModule module) {
        return fragment -> {
            // The static current environment is read when the injector runs, not when it is
            // created, so an environment change made in between is picked up.
            fragment.presenter = new ForgotPasswordPresenter(module.fragment, new com.urbanairship.contacts.j_2(),
                    new TokenInteractor(new AppComponents(AlvorioApplication.currentEnvironment, application()),
                            loginService(), schedulers()));
            fragment.analytics = tracker(new JoinUsAnalyticsFactory(analyticsModule, analyticsServices));
        };
    }

    @Override
    public WelcomeActivityInjector createWelcomeInjector(UsageCircleLegendPresenter module) {
        return activity -> {
            activity.picasso = picasso();
            // The welcome repository is made new on each run and reads through the shared asset
            // loader.
            activity.presenter = new WelcomePresenter(activity, new GetWelcomeInteractor(
                    new WelcomeRepository(schedulers(), assetLoader())),
                    tracker(new VanillaWelcomeFactory(analyticsModule, analyticsServices, 0)));
        };
    }

    @Override
    public DashboardInjector createDashboardInjector(EnterCredentialsHolder holder) {
        return fragment -> {
            // registrationInteractor() reads the consumer key and secret at this moment. The
            // session listener is a new one around the fragment.
            fragment.presenter = new EnterCredentialsPresenter(holder.fragment, registrationInteractor(),
                    PostLegacyCredentialsFactory.createHelper(holder, application(), schedulers()),
                    new SessionListener(holder.fragment));
            fragment.sessionHelper = session();
            fragment.preferences = preferences();
            fragment.tracker = tracker(new JoinUsAnalyticsFactory(analyticsModule, analyticsServices));
            fragment.logger = tracker(new DefaultAnalyticsFactory(analyticsModule, analyticsServices));
            fragment.autofillHelper = new RegisterFieldsBinder();
            // The remote config helper is the single built by CoreModelFactory, which the
            // application and the home activity also receive.
            fragment.remoteStrings = (RemoteConfigHelper) remoteConfig.get();
        };
    }

    @Override
    public NavigationDrawerFragmentInjector createDashboardFragmentInjector(NavigationDrawerModule module) {
        return fragment -> {
            // The drawer presenter gets new customer, context, referral and eligibility objects on
            // each run. The session is also set on the config field.
            fragment.presenter = new NavigationDrawerPresenter(module.fragment, session(),
                    new CustomerInteractor(customerService(), schedulers()), new ContextUtils(context()),
                    new ReferralFeatureProvider(), new EligibilityChecker(session()), resources());
            fragment.config = session();
            fragment.fontManager = fontManager();
            // The formatter single is built from the module and the context; meterReadingChecker()
            // also receives this provider.
            fragment.durationFormatter = (RelativeTimeFormatter) relativeTimeFormatter.get();
            // meterReadingChecker() makes a new checker on every call, so each drawer gets its
            // own.
            fragment.accountStatus = meterReadingChecker();
        };
    }

    @Override
    public AccountSelectorOverviewInjector createAnnotationInjector(binding.NavigationDrawerFragmentInjector module) {
        // SecureValue and PinStore both read pinPreferences, the separate PIN file, not the main
        // preferences.
        return activity -> activity.pinPresenter = new ChangePinPresenter(activity, session(),
                new PasswordVerifyInteractor(schedulers()), new SecureValue(pinPreferences()),
                new PinStore(pinPreferences()));
    }

    @Override
    public ResetPinActivityInjector createResetPinInjector(ResetPinModule module) {
        return activity -> {
            activity.analytics = tracker(new DefaultAnalyticsFactory(analyticsModule, analyticsServices));
            // pinStore here takes the fingerprint manager for the application context, while the
            // presenter gets its own PinStore over the PIN file.
            activity.pinStore = FingerprintManagerCompat.from(context());
            // ConsentStore and metricsInteractor() read the plain preferences, while the PinStore
            // uses the PIN file.
            activity.presenter = new ResetPinPresenter(module.activity, bus(), session(),
                    new PinStore(pinPreferences()), new ConsentStore(context(), preferences()),
                    metricsInteractor());
        };
    }

    @Override
    public MakePaymentSubcomponent createMakePaymentInjector(MakePaymentFragmentInjector module) {
        // Takes the same inputs as the presenter in createNotificationsInjector: a top-up tracker,
        // the payment interactors and a new account interactor.
        return fragment -> fragment.presenter = PaymentFactories.createMakePaymentViewModel(module, session(),
                tracker(new TopUpAnalyticsFactory(analyticsModule, analyticsServices)), lanriLixInteractor(),
                transactionStatusInteractor(), new GetAccountInteractor(customerRepository()), resources());
    }

    @Override
    public NotificationsPreferenceInjector createPreferencesInjector(PairHolder holder) {
        return fragment -> {
            // The notification preference repository comes from a fresh provider on each run. It
            // is not part of Repositories, so the cache cleaner does not clear it.
            fragment.presenter = (PresenterFactory2.createNotificationsPresenter(holder, getCustomerInteractor(),
                    new GraphHolder((GetNotificationPreferenceRepository)
                            new NotificationPreferenceRepositoryProvider(customerService, schedulers).get()),
                    new NotificationSettingsInteractor(customerService(), schedulers()),
                    new PushTestInteractor(customerService(), schedulers()), notificationRestrictionChecker(),
                    session(), tracker(new NotificationsProvider(analyticsModule, analyticsServices, 0)), context(),
                    timeoutDetector()));
            // The fragment gets the encrypted preferences directly, apart from the presenter.
            fragment.encryptedSharedPreferences = encryptedPreferences();
        };
    }

    @Override
    public ShoppingCartResultsFragmentInjector createPaymentsInjector(ShoppingCartResultsFragmentModule module) {
        return fragment -> {
            fragment.analytics = tracker(new PurchasesAnalyticsProvider(analyticsModule, analyticsServices));
            // The results presenter is built over module.fragment, with a new accounts interactor
            // and products service each run.
            fragment.resultsPresenter = new ShoppingCartResultsPresenter(module.fragment,
                    new CustomerAccountsInteractor(customerRepository()), new UsedProductsService(session()), session());
        };
    }

    @Override
    public HelpSubcomponent createHelpInjector(HelpModule module) {
        return fragment -> {
            // One help tracker goes to both the presenter and the fragment.
            AnalyticsTracker help = tracker(new HelpAnalyticsFactory(analyticsModule, analyticsServices));
            fragment.presenter = new HelpPresenter(module.fragment, customerAccountInteractor(),
                    new HelpInteractor(customerService(), assetLoader(), context(), schedulers()), help);
            fragment.analytics = help;
        };
    }

    @Override
    public ShopDrawerFragmentInjector createShopDrawerInjector(ShopDrawerFragmentModule module) {
        return fragment -> {
            AnalyticsTracker purchases = tracker(new PurchasesAnalyticsProvider(analyticsModule, analyticsServices));
            // The one purchases tracker is shared by the presenter and the fragment's tracker
            // field, and paymentMethodTracker() makes a new tracker per run.
            fragment.presenter = new ShopDrawerPresenter(module.fragment, bus(), session(),
                    paymentMethodTracker(), purchases);
            fragment.session = session();
            fragment.tracker = purchases;
        };
    }

    @Override
    public UpdateAvailableAlertSubcomponent createUpdateAlertInjector(UpdateAvailableAlertModule module) {
        // Here the update service is built for the same fragment that receives the presenter.
        return fragment -> fragment.presenter = new UpdateAvailableAlertPresenter(fragment,
                playStoreUpdateService(fragment), appUpdateInfoRepository(),
                tracker(new AnalyticsRepositoryProvider(analyticsModule, analyticsServices, 0)));
    }

    @Override
    public HealthCheckCardViewInjector createSummaryInjector(functional.FunctionWrapper module) {
        // The health check presenter gets the view and a tracker from SummaryRepositoryProvider,
        // the class that also builds the summary repository elsewhere with other arguments.
        return view -> view.presenter = new HealthCheckPresenter(view,
                tracker(new SummaryRepositoryProvider(analyticsModule, analyticsServices, 0)));
    }

    @Override
    public SettingsFragmentInjector createBaseInjector(SecuritySettingsSupplier supplier) {
        return fragment -> {
            fragment.analytics = tracker(new DefaultAnalyticsFactory(analyticsModule, analyticsServices));
            fragment.session = session();
            // The feature flags come from CoreBridgeFactory.analyticsHolder, given the supplier
            // passed to this method and the context.
            fragment.featureFlags = CoreBridgeFactory.analyticsHolder(supplier, context());
            fragment.sharedPreferences = preferences();
        };
    }

    @Override
    public ProductItemValueP4Injector createProductItemValueInjector(NotificationSettingsSubscriber module) {
        return view -> {
        };
    }

    @Override
    public SendFeedbackInjector createShoppingCartInjector(SendFeedbackFragmentModule module) {
        return fragment -> {
            // The feedback presenter gets module.fragment and a new customer interactor over the
            // customer service.
            fragment.presenter = new SendFeedbackPresenter(module.fragment,
                    new CustomerInteractor(customerService(), schedulers()));
            fragment.analytics = tracker(new FeedbackAnalyticsProvider(analyticsModule, analyticsServices));
        };
    }

    @Override
    public AnnotationFragmentInjector createInsightsInjector(AnnotationFragmentHolder holder) {
        return fragment -> {
            // Two category interactors of different classes share one cached categories
            // repository.
            fragment.presenter = new AnnotationPresenter(holder.fragment, session(),
                    new CategoriesInteractor2(categoriesRepository()), new CategoriesInteractor(categoriesRepository()));
            fragment.session = session();
            fragment.analytics = tracker(new AnnotationsFactory(analyticsModule, analyticsServices, 0));
            fragment.eventLogger = tracker(new DefaultAnalyticsFactory(analyticsModule, analyticsServices));
        };
    }

    @Override
    public YourRatesInjector createRatesInjector(YourRatesModule module) {
        return fragment -> {
            // YourRatesActivity takes its tracker from the same ServiceProvider factory class with
            // the same arguments.
            fragment.tracker = tracker(new ServiceProvider(analyticsModule, analyticsServices, 1));
            // CustomerInteractor2 and RatesDataInteractor read the shared customer and rates
            // repositories. getCustomerInteractor() adds another interactor over the same customer
            // repository.
            fragment.presenter = new YourRatesPresenter(fragment, customerAccountInteractor(),
                    new CustomerInteractor2(customerRepository(), new K4.f_2()),
                    new RatesDataInteractor((RatesDataRepository) repositories.ratesData.get()), getCustomerInteractor(),
                    crashReporter());
        };
    }

    @Override
    public PropertySelectorOverviewInjector createPropertySelectorOverviewInjector(PropertySelectorHolder holder) {
        // A new AccountSelectorModel and new actions are made on each run. The UtilityBinder wraps
        // holder.iconView.
        return overview -> overview.presenter = new PropertySelectorPresenter(holder.fragment, session(),
                getCustomerInteractor(), new UtilityBinder(holder.iconView), new AccountSelectorActions(new AccountSelectorModel()),
                tracker(new DefaultAnalyticsFactory(analyticsModule, analyticsServices)));
    }

    @Override
    public SummaryInjector createPowerpacksUsedInjector(PowerpacksUsedHolder holder) {
        return fragment -> {
            // The presenter takes the powerpack count carried by the holder along with the bus and
            // the session.
            fragment.presenter = new PowerpacksUsedPresenter(holder.fragment, holder.powerpackCount, bus(), session());
            fragment.analytics = tracker(new ProductsUsedProvider(analyticsModule, analyticsServices, 0));
        };
    }

    @Override
    public TimelineFragmentInjector createWalkthroughInjector(TimelineFragmentArgs args) {
        return fragment -> {
            // The history tracker goes to both the presenter and the fragment.
            AnalyticsTracker history = tracker(new ProductsUsedProvider(analyticsModule, analyticsServices, 0));
            // The PDF interactor is given the invoices folder under the cache directory. The
            // presenter gets the device's default time zone as read at injection time.
            fragment.presenter = new TimelinePresenter(args.fragment, args.tag,
                    new GetAccountInteractor(customerRepository()),
                    new CustomerServiceInteractor(customerService(), schedulers()),
                    new PdfDownloadInteractor(new java.io.File(context().getCacheDir(), "invoices/"), customerService(), schedulers()),
                    (PushHandler) pushHandler.get(), history, java.util.TimeZone.getDefault());
            fragment.tracker = history;
            fragment.eventSource = configProvider();
            // Read events go through the shared readEvents single, the same instance the push
            // handler received.
            fragment.readEventTracker = (app.callback2.NotificationsPresenter) readEvents.get();
            fragment.fontManager = fontManager();
        };
    }

    @Override
    public SwitchAccountInjector createMeterReadingDataInjector(SwitchAccountModule module) {
        // Built through PresenterProvider from the module and the session provider, then cast.
        return fragment -> fragment.presenter = (SwitchAccountPresenter) new PresenterProvider(module, session, 1).get();
    }

    @Override
    public MeterReadingDataEntryFragmentInjector createChoosePaymentsInjector(MeterReadingModule module) {
        return fragment -> {
            AnalyticsTracker meterReading = tracker(new MeterReadingAnalyticsFactory(analyticsModule, analyticsServices));
            // The module builds the presenter itself from the session, this tracker and a new
            // meter reading checker.
            fragment.presenter = module.createPresenter(session(), meterReading, meterReadingChecker());
            fragment.analytics = meterReading;
        };
    }

    @Override
    public MeterReadingDoneFragmentInjector createMeterReadingDoneInjector(SwitchAccountModule module) {
        return fragment -> {
            fragment.analytics = tracker(new MeterReadingAnalyticsFactory(analyticsModule, analyticsServices));
            // A new done state is made on each run from the fragment, the session and the unit
            // formatter.
            fragment.state = new MeterReadingDoneState(fragment, session(), billingUnitFormatter());
        };
    }

    @Override
    public UsageStatsInjector createStatsInjector(UsageStatsModule module) {
        return new UsageStatsInjector() {
        };
    }

    @Override
    public SideNavigationInjector createSideNavigationInjector(androidx.work.impl.utils.k_2 module) {
        return activity -> {
            // The presenter comes from a factory that is given the module and the raw context, bus
            // and session providers, as in createActivityInjector.
            activity.presenter = (ShopDrawerController) new ShopActivityPresenterFactory(module, context, bus, session,
                    new PurchasesAnalyticsProvider(analyticsModule, analyticsServices)).get();
            // Combines the account interactor with the shared account reviews and products
            // repositories.
            activity.interactor = new GetCustomerAndAccountReviewsAndProductsInteractor(customerAccountInteractor(),
                    (AccountReviewsRepository) repositories.accountReviews.get(),
                    (ProductsRepository) repositories.products.get());
        };
    }

    @Override
    public TariffInjector createTariffInjector(TariffFragmentModule module) {
        return new TariffInjector() {
        };
    }

    @Override
    public ProfilerSubcomponent createProfilerInjector(ProfilerModule module) {
        return new ProfilerSubcomponent() {
        };
    }

    @Override
    public SwitchYourMatesInjector createJalneTiaInjector(SessionListener module) {
        return fragment -> {
            // Reads the shared promotion repository, which the cache cleaner also clears.
            fragment.presenter = new SwitchYourMatesPresenter(fragment, new PromotionInteractor(
                    (PromotionRepository) promotionRepository.get()), new PromotionSharer(),
                    tracker(new FgfAnalyticsProvider(analyticsModule, analyticsServices)));
            fragment.picasso = picasso();
            // shareHelper is a new OptionalHolder around the fragment.
            fragment.shareHelper = new OptionalHolder(fragment);
        };
    }

    @Override
    public MeterRatesInjector createMetricsInjector(MeterRatesModule module) {
        return new MeterRatesInjector() {
        };
    }

    @Override
    public MyDevicesActivityInjector createDevicesInjector(com.google.gson.internal.e_2 module) {
        return activity -> {
            // The devices repository is read once, and the list, delete-one and delete-all
            // interactors are all built over that same instance.
            MyDevicesRepository devices = (MyDevicesRepository) myDevicesRepository.get();
            activity.myDevicesPresenter = new MyDevicesPresenter(activity, new GetMyDevicesInteractor(devices),
                    new DeleteParticularDeviceInteractor(devices), new DeleteAllOtherDevicesInteractor(devices),
                    crashReporter(), screenTracker("My Devices"));
        };
    }

    @Override
    public PaymentMethodSelectionInjector createMeterReadingInjector(PaymentMethodDialogHolder holder) {
        // The plan interactor gets the customer service, the session and the schedulers.
        return dialog -> dialog.presenter = new PaymentMethodPresenter(dialog, session(),
                tracker(new PaymentMethodAnalyticsFactory(analyticsModule, analyticsServices)),
                new PlanInteractor(customerService(), session(), schedulers()));
    }

    @Override
    public ChangePaymentDateCalendarSubcomponent createNotificationsInjector(ObservableHolder holder) {
        // Wired the same way as createMakePaymentInjector, but through LanriLixPresenterFactory
        // and this method's holder.
        return fragment -> fragment.presenter = LanriLixPresenterFactory.createLanriLixPresenter(holder, session(),
                tracker(new TopUpAnalyticsFactory(analyticsModule, analyticsServices)), lanriLixInteractor(),
                transactionStatusInteractor(), new GetAccountInteractor(customerRepository()), resources());
    }

    @Override
    public ChoosePaymentsAmountSubcomponent createChangePaymentsInjector(ContactUsSubscriber subscriber) {
        // Gets a new summary interactor over the shared summary repository and a payment amount
        // tracker.
        return fragment -> fragment.presenter = PresenterFactory2.createChoosePaymentsAmountPresenter(subscriber,
                summaryInteractor(), session(), crashReporter(),
                tracker(new ChangePaymentAmountAnalyticsProvider(analyticsModule, analyticsServices)));
    }

    @Override
    public PaymentSummarySubcomponent createShoppingCartFragmentInjector(PeriodDataModule module) {
        return new PaymentSummarySubcomponent() {
        };
    }

    @Override
    public ChangePaymentDateSubcomponent createPowerpacksInjector(PowerpacksModule module) {
        return activity -> {
            // The payment date repository comes from a fresh CategoriesProvider on each run, so it
            // is not cached here. The get and update interactors share that one instance.
            PaymentDateRepository dates = (PaymentDateRepository) new CategoriesProvider(customerService, schedulers).get();
            activity.presenter = new ChangePaymentDatePresenter(activity, new GetPaymentDatesInteractor(dates, session()),
                    new UpdatePaymentDateInteractor(dates, session()),
                    tracker(new ChangePaymentDateRepositoryProvider(analyticsModule, analyticsServices, 0)),
                    crashReporter());
        };
    }

    @Override
    public AgreeTermsSubcomponent createAgreeTermsInjector(ImageViewHolder holder) {
        // Uses the same Payment Terms label as createMyDevicesFragmentInjector.
        return view -> view.presenter = new AgreeTermsPresenter(view,
                screenTracker("Payment Terms"));
    }

    @Override
    public DeviceSubcomponent createDeviceInjector(DeviceModule module) {
        return new DeviceSubcomponent() {
        };
    }

    @Override
    public FormKeySubcomponent createFormKeyInjector(FormKeyModule module) {
        return new FormKeySubcomponent() {
        };
    }

    @Override
    public EnterMfaSubcomponent createEnterMfaInjector(EnterMfaModule module) {
        return fragment -> {
            // Sets the same session, preferences, tracker, logger and remote strings fields as
            // createDashboardInjector, with a new session listener around module.fragment.
            fragment.presenter = new EnterMfaPresenter(module.fragment, registrationInteractor(),
                    new SessionListener(module.fragment));
            fragment.sessionHelper = session();
            fragment.preferences = preferences();
            fragment.tracker = tracker(new JoinUsAnalyticsFactory(analyticsModule, analyticsServices));
            fragment.logger = tracker(new DefaultAnalyticsFactory(analyticsModule, analyticsServices));
            fragment.remoteStrings = (RemoteConfigHelper) remoteConfig.get();
        };
    }

    @Override
    public MenuSubcomponent createMenuInjector(MenuModule module) {
        return new MenuSubcomponent() {
        };
    }

    @Override
    public LayoutSubcomponent createLayoutInjector(LayoutHolder holder) {
        // The presenter gets the session, the resources and a top-up tracker.
        return fragment -> fragment.presenter = new BellaLiaPresenter(fragment, session(), resources(),
                tracker(new TopUpAnalyticsFactory(analyticsModule, analyticsServices)));
    }

    @Override
    public DashboardSummaryInjector createDashboardSummaryInjector(com.google.gson.internal.g_2 module) {
        return new DashboardSummaryInjector() {
        };
    }

    @Override
    public UsageDetailsInjector createUsageDetailsInjector(ObjectPairHolder holder) {
        return new UsageDetailsInjector() {
        };
    }

    @Override
    public MatesSubcomponent createMatesInjector(MatesModule module) {
        return new MatesSubcomponent() {
        };
    }

    @Override
    public PaymentViewInjector createPaymentViewInjector(modules.BalanceSubcomponentFactory module) {
        return store -> {
        };
    }

    @Override
    public FeatureSubcomponent createFeatureInjector(FeatureModule module) {
        return new FeatureSubcomponent() {
        };
    }

    @Override
    public AccountPreferencesSubcomponent createAccountPreferencesInjector(ObjectPairHolder holder) {
        // holder.second is cast to String, so the holder must carry a String or null in that slot,
        // or the cast throws.
        return fragment -> fragment.presenter = new AccountPreferencesPresenter(fragment, session(),
                tracker(new AccountDetailsFactory(analyticsModule, analyticsServices, 0)),
                new GetAccountInteractor(customerRepository()), (String) holder.second,
                tracker(new PaymentMethodAnalyticsFactory(analyticsModule, analyticsServices)),
                (SummaryRepository) repositories.summary.get());
    }

    @Override
    public TrackingSubcomponent createTrackingInjector(TrackingModule module) {
        return new TrackingSubcomponent() {
        };
    }

    // The direct inject methods.

    @Override
    public void injectSavingsAndCreditText(SavingsAndCreditText view) {
        // The direct inject methods fill fields at once, with no injector object, on whatever
        // target the caller passes.
        view.fontManager = fontManager();
    }

    @Override
    public void injectProductDetailActivity(ProductDetailActivity activity) {
        // demoConfig() runs DemoConfigFactory again on each call, so each screen gets its own
        // DemoConfig.
        activity.demoConfig = demoConfig();
    }

    @Override
    public void injectErrorPresenter(ActivityErrorPresenter presenter) {
        // The error presenter gets a join-us tracker, like the credentials screens.
        presenter.loginAnalytics = tracker(new JoinUsAnalyticsFactory(analyticsModule, analyticsServices));
    }

    @Override
    public void injectMockGraphDataProvider(MockGraphDataProvider provider) {
        provider.loadFromAssetsHelper = assetLoader();
        // The mock graph provider reads through the shared asset loader and session.
        provider.state = session();
    }

    @Override
    public void injectJalneTiaGraphFragment(JalneTiaGraphFragment fragment) {
        fragment.fontManager = fontManager();
    }

    @Override
    public void injectIntegerPromptDialogFragment(IntegerPromptDialogFragment fragment) {
        fragment.timeoutDetector = timeoutDetector();
    }

    @Override
    public void injectBaseActivityWithMenu(BaseActivityWithMenu activity) {
    }

    @Override
    public void injectTextView(TextView view) {
        // All the custom text widgets receive the same shared FontManager.
        view.fontManager = fontManager();
    }

    @Override
    public void injectEditText(EditText view) {
        view.fontManager = fontManager();
    }

    @Override
    public void injectRadioButton(RadioButton view) {
        view.fontManager = fontManager();
    }

    @Override
    public void injectCheckedTextView(CheckedTextView view) {
        view.fontManager = fontManager();
    }

    @Override
    public void injectButton(Button view) {
        view.fontManager = fontManager();
    }

    @Override
    public void injectPropertySelectedField(PropertySelectedField field) {
        // The field's name formatter is the config provider single.
        field.nameFormatter = configProvider();
    }

    @Override
    public void injectYourRatesActivity(YourRatesActivity activity) {
        activity.analytics = tracker(new ServiceProvider(analyticsModule, analyticsServices, 1));
    }

    @Override
    public void injectAnnotationCreateService(AnnotationCreateService service) {
        // All four annotation services get the same customer service and use the session as their
        // data store.
        service.customerService = customerService();
        service.dataStore = session();
    }

    @Override
    public void injectAnnotationGetService(AnnotationGetService service) {
        service.customerService = customerService();
        service.dataStore = session();
    }

    @Override
    public void injectAnnotationUpdateService(AnnotationUpdateService service) {
        service.customerService = customerService();
        service.dataStore = session();
    }

    @Override
    public void injectAnnotationDeleteService(AnnotationDeleteService service) {
        service.customerService = customerService();
        service.dataStore = session();
    }

    @Override
    public void injectMatesScreen(MatesScreen screen) {
    }

    @Override
    public void injectContactUsActivity(ContactUsActivity activity) {
        activity.demoConfig = demoConfig();
    }

    @Override
    public void injectEnterMeterReadModalAlertView(EnterMeterReadModalAlertView view) {
        view.alertsAnalytics = tracker(new AnalyticsRepositoryProvider(analyticsModule, analyticsServices, 0));
        view.dashboardAnalytics = tracker(new DashboardFactory(analyticsModule, analyticsServices, 0));
    }

    @Override
    public void injectStartActivity(StartActivity activity) {
        // A new SessionListener wraps the activity.
        activity.lockChecker = new SessionListener(activity);
        activity.prefs = preferences();
        // usageReporter takes the event bus.
        activity.usageReporter = bus();
        activity.analytics = tracker(new DefaultAnalyticsFactory(analyticsModule, analyticsServices));
        activity.session = session();
    }

    @Override
    public void injectSwitchYourMatesActivity(SwitchYourMatesActivity activity) {
        activity.session = session();
        activity.analytics15 = tracker(new FgfAnalyticsProvider(analyticsModule, analyticsServices));
    }

    @Override
    public void injectEnterCredentialsActivity(EnterCredentialsActivity activity) {
        activity.session = session();
        // The navigator is a new SessionListener around the activity.
        activity.navigator = new SessionListener(activity);
    }

    @Override
    public void injectIntroActivity(IntroActivity activity) {
        activity.session = session();
    }

    @Override
    public void injectLicenceListActivity(LicenceListActivity activity) {
        activity.analytics = tracker(new RatesRepositoryProvider(analyticsModule, analyticsServices, 0));
    }

    @Override
    public void injectMainPreferenceActivity(MainPreferenceActivity activity) {
        activity.eventBus = bus();
        // The logout interactor is made new on each injection from the login service, the
        // application and the schedulers.
        activity.logoutInteractor = new RevokeAccessInteractor(loginService(), application(), schedulers());
    }

    @Override
    public void injectSecurityPreferenceActivity(SecurityPreferenceActivity activity) {
        activity.preferences = preferences();
        activity.logger = tracker(new DefaultAnalyticsFactory(analyticsModule, analyticsServices));
    }

    @Override
    public void injectAccountPreferenceFragment(AccountPreferenceFragment fragment) {
        fragment.userSession = session();
        fragment.propertyFormatter = configProvider();
    }

    @Override
    public void injectPasswordResetSentFragment(PasswordResetSentFragment fragment) {
        fragment.analytics = tracker(new JoinUsAnalyticsFactory(analyticsModule, analyticsServices));
    }

    @Override
    public void injectContinuousUsageGraphFragment(DailyUsageGraphFragment fragment) {
        fragment.fontManager = fontManager();
    }

    @Override
    public void injectInsightGraphFragment(InsightGraphFragment fragment) {
    }

    @Override
    public void injectSwitchAccountActivity(SwitchAccountActivity activity) {
        activity.accountManager = session();
        activity.analytics = tracker(new LanriLixRepositoryProvider(analyticsModule, analyticsServices, 0));
    }

    @Override
    public void injectCategoryCreateDialog(CategoryCreateDialog dialog) {
        dialog.session = session();
        dialog.analytics = tracker(new AnnotationsFactory(analyticsModule, analyticsServices, 0));
        dialog.interactor = new CustomerServiceInteractor2(customerService(), new U4.c_2());
    }

    @Override
    public void injectAnnotationActivity(AnnotationActivity activity) {
        activity.analytics = tracker(new AnnotationsFactory(analyticsModule, analyticsServices, 0));
    }

    @Override
    public void injectAlvorioApplication(AlvorioApplication app) {
        // Fills the application's fields from the component's singletons.
        app.bus = bus();
        app.endPoint = (DynamicEndPoint) endPoint.get();
        // The push handler single fills environmentSwitcher. Getting it here also builds the
        // read-events presenter if that is not built yet.
        app.environmentSwitcher = (PushHandler) pushHandler.get();
        // ListenerFactory runs on every call, so appState is not a single.
        app.appState = (BusEventHandler) new ListenerFactory(module, bus).get();
        app.session = session();
        // dataSyncer takes the cache cleaner single, the one the web auth screen also receives.
        app.dataSyncer = (CacheCleaner) cacheCleaner.get();
        app.remoteConfig = (RemoteConfigHelper) remoteConfig.get();
        // EnvironmentStore wraps the same plain preferences that are set on prefs.
        app.environmentStore = new EnvironmentStore(preferences());
        app.prefs = preferences();
        app.analytics = crashReporter();
        app.timeoutDetector = timeoutDetector();
    }

    @Override
    public void injectDemoDialogFragment(DemoDialogFragment fragment) {
        // The tracker is built over demoServices(), a new set that takes in the analytics services
        // as one collection.
        fragment.analytics = tracker(new AnalyticsServicesSetProvider(analyticsModule, demoServices(), 1));
    }

    @Override
    public void injectCircleSegment(CircleSegment circleSegment) {
    }

    @Override
    public void injectMeterReadingDoneActivity(MeterReadingDoneActivity activity) {
        activity.session = session();
        // presenter here is an AccountReviewsInteractor over the shared account reviews
        // repository.
        activity.presenter = new AccountReviewsInteractor(customerAccountInteractor(),
                (AccountReviewsRepository) repositories.accountReviews.get());
        // Gets its own DemoConfig, made on this call.
        activity.demoConfig = demoConfig();
        activity.navigationAnalytics = tracker(new DefaultAnalyticsFactory(analyticsModule, analyticsServices));
        activity.resultAnalytics = tracker(new MeterReadingAnalyticsFactory(analyticsModule, analyticsServices));
    }

    @Override
    public void injectLogoutDialogFragment(LogoutDialogFragment fragment) {
        fragment.analytics = tracker(new DefaultAnalyticsFactory(analyticsModule, analyticsServices));
    }

    @Override
    public void injectErrorOldOsActivity(ErrorOldOsActivity activity) {
        activity.analytics = tracker(new ErrorScreenAnalyticsProvider(analyticsModule, analyticsServices));
    }

    @Override
    public void injectLoadNotificationActivity(LoadNotificationActivity activity) {
        // Gets the push handler single, the same one the application and the PIN screen receive.
        activity.pushHandler = (PushHandler) pushHandler.get();
    }

    @Override
    public void injectAdjustPaymentsWhySuggestHelpFragment(AdjustPaymentsWhySuggestHelpFragment fragment) {
        fragment.analytics = tracker(new ChangePaymentAmountAnalyticsProvider(analyticsModule, analyticsServices));
    }

    @Override
    public void injectYourRatesFlatTableView(YourRatesFlatTableView view) {
        view.picasso = picasso();
    }

    @Override
    public void injectPropertySelectorActivity(PropertySelectorActivity activity) {
        activity.analytics = tracker(new MeterReadingAnalyticsFactory(analyticsModule, analyticsServices));
    }

    @Override
    public void injectTimelineActivity(TimelineActivity activity) {
        activity.analytics = tracker(new ProductsUsedProvider(analyticsModule, analyticsServices, 0));
    }

    @Override
    public void injectErrorWithActionActivity(ErrorWithActionActivity activity) {
        activity.analytics = tracker(new ErrorScreenAnalyticsProvider(analyticsModule, analyticsServices));
    }

    @Override
    public void injectErrorWithTryAgainActivity(ErrorWithTryAgainActivity activity) {
        activity.analytics = tracker(new ErrorScreenAnalyticsProvider(analyticsModule, analyticsServices));
        // The try-again screen also gets the session.
        activity.session = session();
    }

    @Override
    public void injectMeterReadingHelpActivity(MeterReadingHelpActivity activity) {
        // The config is a DemoConfig made on this call.
        activity.config = demoConfig();
    }

    @Override
    public void injectMeterReadingHelpFragment(MeterReadingHelpFragment fragment) {
        // presenter here receives a meter reading tracker.
        fragment.presenter = tracker(new MeterReadingAnalyticsFactory(analyticsModule, analyticsServices));
    }

    // The methods that screens call but AppComponent declared under no name of theirs.

    @Override
    public Injector<ErrorCustomActivity> plus(ActivityBindingAction action) {
        return activity -> {
            // lifecycleObserver takes the event bus.
            activity.lifecycleObserver = bus();
            // module takes a new ScreenArgs holding the activity, a new logout interactor and an
            // error screen tracker.
            activity.module = (new ScreenArgs(activity, new RevokeAccessInteractor(loginService(), application(),
                    schedulers()), tracker(new ErrorScreenAnalyticsProvider(analyticsModule, analyticsServices))));
        };
    }

    @Override
    public Injector<AccountViewImpl> plus(AccountViewModule module) {
        // The account presenter gets the view and the session.
        return view -> view.presenter = new AccountPresenter(view, session());
    }

    @Override
    public Injector<ShowMoreLessButton> observe(ShowMoreLessListener listener) {
        // The button's presenter gets a tracker from the products-used factory class, the one the
        // timeline uses.
        return button -> button.presenter = new ShowMoreLessPresenter(button,
                tracker(new ProductsUsedProvider(analyticsModule, analyticsServices, 0)));
    }

    @Override
    public Injector<TimelineListItem> timelineListItemComponent(TimelineListItemModule module) {
        // Sets the presenter through the item's setter rather than a field.
        return item -> item.setPresenter(new TimelineListItemPresenter(item));
    }

    @Override
    public Injector<EnterPinActivity> createDailyUsageInjector(SavingsAndCreditTextHolder holder) {
        return activity -> {
            // The fingerprint settings read the encrypted preferences.
            activity.pinState = new FingerprintSettings(context(), encryptedPreferences());
            activity.notificationRouter = (PushHandler) pushHandler.get();
            // The PIN login presenter needs many stores. Settings, consent and metrics go through
            // the plain preferences, while SecureValue and PinStore use the PIN file.
            activity.presenter = new PinLoginPresenter(activity, bus(), session(),
                    new PasswordVerifyInteractor(schedulers()), new PreferencesStore2(context(), preferences()),
                    new SettingsHolder(context(), preferences()), new PreferencesProvider(context(), preferences()),
                    new SecureValue(pinPreferences()), new PinStore(pinPreferences()),
                    new PreferencesStore(context(), preferences()), new ConsentStore(context(), preferences()),
                    metricsInteractor(), new RevokeAccessInteractor(loginService(), application(), schedulers()),
                    timeoutDetector());
            // eventBus here takes a new ConsumerRepository, not the shared bus.
            activity.eventBus = new ConsumerRepository();
            activity.analytics = tracker(new DefaultAnalyticsFactory(analyticsModule, analyticsServices));
        };
    }

    @Override
    public Injector<AccountSelectorOverviewView> createDisplayInjector(DisplayArgs args) {
        // The property view and actions are built when this method runs, outside the lambda, so
        // every view injected with the returned injector shares them.
        accountselector.AccountPropertyView propertyView = new accountselector.AccountPropertyView(
                (android.widget.TextView) args.textView, (android.widget.ImageView) args.iconView);
        AccountSelectorActions actions = new AccountSelectorActions(new AccountSelectorModel());
        // Setting propertyView on the actions after construction means the actions and the
        // UtilityBinder share the same property view.
        actions.propertyView = propertyView;
        // The presenter is built over args.view, with a default analytics tracker.
        return view -> view.presenter = new AccountChooserLauncher(args.view, new UtilityBinder(propertyView),
                actions,
                tracker(new DefaultAnalyticsFactory(analyticsModule, analyticsServices)));
    }

    @Override
    public Injector<SmartMeterEducationActivity> inject(common.ResultCallback callback) {
        return activity -> {
            // The smart meter presenter gets the activity and the session.
            activity.presenter = new SmartMeterEducationPresenter(activity, session());
            activity.eventBus = bus();
            activity.analytics = tracker(new MeterReadingAnalyticsFactory(analyticsModule, analyticsServices));
        };
    }

    @Override
    public Injector<PropertyViewImpl> propertyViewComponent(PropertyViewInjector injector) {
        // PropertyPresenters gets the injector argument itself, the session and a new meter
        // reading checker.
        return view -> view.presenters = new PropertyPresenters(injector, session(), meterReadingChecker());
    }

    @Override
    public Injector<SwitchingYouOverActivity> createSerializerInjector(com.google.gson.internal.f_2 module) {
        return activity -> {
            // The tracker comes from the experience analytics factory.
            activity.analytics = tracker(new ExperienceAnalyticsFactory(analyticsModule, analyticsServices));
            activity.picasso = picasso();
            // SwitchingMediaInteractor gets the schedulers twice, once through its new repository.
            activity.presenter = new SwitchingYouOverPresenter(activity, customerAccountInteractor(),
                    new SwitchingMediaInteractor(new SwitchingMediaRepository(customerService(), schedulers()),
                            schedulers()),
                    crashReporter());
            // Made the same way as the logout interactor in injectMainPreferenceActivity.
            activity.postRevokeAccessInteractor = new RevokeAccessInteractor(loginService(), application(), schedulers());
            activity.bus = bus();
        };
    }

    @Override
    public void inject(ProductRatesItemView view) {
    }

    @Override
    public void inject(ProductRatesFragment fragment) {
        // The presenter reads the shared product rates repository through a new interactor.
        fragment.presenter = new ProductRatesPresenter(fragment, session(),
                new ProductRatesInteractor((ProductRatesRepository) repositories.productRates.get()));
    }

    // Bindings made on demand for the screens that ask for them.


    final DemoConfig demoConfig() {
        // Runs DemoConfigFactory with the app module and session provider on every call.
        return (DemoConfig) new DemoConfigFactory(appModule, session).get();
    }

    final Provider demoServices() {
        // builder(0, 1) declares no single elements and one collection provider, so the set holds
        // exactly the elements of analyticsServices.
        return SetFactory.builder(0, 1).addCollectionProvider((javax.inject.Provider) analyticsServices).build();
    }

    final CustomerRepository customerRepository() {
        // Typed shortcuts to the single repositories in Repositories, so each call returns the
        // shared instance.
        return (CustomerRepository) repositories.customer.get();
    }

    final ContactUsRepository contactUsRepository() {
        return (ContactUsRepository) repositories.contactUs.get();
    }

    final CategoriesRepository categoriesRepository() {
        return (CategoriesRepository) repositories.categories.get();
    }

    final AppUpdateInfoRepository appUpdateInfoRepository() {
        return (AppUpdateInfoRepository) repositories.appUpdateInfo.get();
    }

    final AlertsInteractor alertsInteractor() {
        // A new interactor on each call, over the shared alerts repository provider.
        return (AlertsInteractor) new AlertsInteractorProvider(repositories.alerts).get();
    }

    final GetCustomerInteractor getCustomerInteractor() {
        // A new customer interactor on each call, over the shared customer repository provider.
        return (GetCustomerInteractor) new CustomerInteractorFactory(repositories.customer).get();
    }

    final CustomerAccountInteractor customerAccountInteractor() {
        // A new AccountMapper over the session is made on each call.
        return new CustomerAccountInteractor(customerRepository(), new AccountMapper(session()));
    }

    final SummaryInteractor summaryInteractor() {
        return new SummaryInteractor((SummaryRepository) repositories.summary.get());
    }

    final UpdatePaymentAmountInteractor updatePaymentAmountInteractor() {
        // The payment amount repository comes from a fresh CustomerRepositoryFactory, so it is new
        // on each call and not in the cleaner's list.
        return new UpdatePaymentAmountInteractor((UpdatePaymentAmountRepository)
                new CustomerRepositoryFactory(customerService, schedulers).get(), session());
    }

    final LanriLixInteractor lanriLixInteractor() {
        // The repository is made on each call from the payment service and schedulers.
        return new LanriLixInteractor((LanriLixRepository) new LanriLixRepositoryProvider(paymentService, schedulers, 1).get());
    }

    final GetTransactionStatusInteractor transactionStatusInteractor() {
        // A new TransactionStatusRepository over the payment service is made on each call.
        return new GetTransactionStatusInteractor(session(),
                new TransactionStatusRepository(paymentService(), schedulers()));
    }

    final PaymentMethodTracker paymentMethodTracker() {
        // A new payment method tracker is made from the module and the session provider on each
        // call.
        return (PaymentMethodTracker) new PaymentMethodTrackerFactory(module, session).get();
    }

    final MetricsInteractor metricsInteractor() {
        // A new interactor is made on each call over the customer service, plain preferences and
        // schedulers.
        return new MetricsInteractor(customerService(), preferences(), schedulers());
    }

    final RegistrationInteractor registrationInteractor() {
        // Reads the consumer key and secret from the credentials single when called and passes
        // them as values, so they stay fixed for this interactor.
        OAuthCredentialsProvider keys = (OAuthCredentialsProvider) credentials.get();
        return new RegistrationInteractor(loginService(), session(), schedulers(), keys.getConsumerKey(),
                keys.getConsumerSecret());
    }

    final MeterReadingChecker meterReadingChecker() {
        // A new checker is made on each call from the context, session, crash reporter and
        // relative time formatter providers.
        return (MeterReadingChecker) new TrackerFactory(context, session, crashReporter, relativeTimeFormatter).get();
    }

    final NotificationRestrictionChecker notificationRestrictionChecker() {
        // A new checker is made on each call from the module and the context.
        return (NotificationRestrictionChecker) new PlatformHelperProvider(module, context).get();
    }

    final PlayStoreAppUpdateService playStoreUpdateService(BottomSheetDialogFragment fragment) {
        // Each call binds a new update service to the given bottom sheet, over the shared update
        // manager and a new interactor on the shared info repository.
        return new PlayStoreAppUpdateService((AppUpdateManager) appUpdateManager.get(),
                new GetAndClearAppUpdateInfoInteractor(appUpdateInfoRepository()), fragment);
    }

    final AppUpdateState appUpdateState() {
        // Makes its own UpdateModule on each call, separate from the one in Repositories.
        UpdateModule update = new UpdateModule();
        // The lambda is read at once below, so every call of appUpdateState gets a new client with
        // default settings, separate from the client built in the constructor.
        Provider okClient = () -> new retrofit.client.OkClient(new com.squareup.okhttp.OkHttpClient());
        // The AppCenterService is created from a separate rest adapter over that client, not from
        // the component's restAdapter and its version interceptor.
        return AppUpdateHandlerFactory.createAppUpdateHandler(update, context(),
                new GetAppUpdateInfoInteractor(appUpdateInfoRepository()), appUpdateInfoRepository(),
                RestAdapterFactory2.createRestAdapter(update, (retrofit.client.OkClient) okClient.get())
                        .create(AppCenterService.class),
                schedulers(), (Marker) UtilProvider.INSTANCE.get(), crashReporter());
    }

    /**
     * The home screen's component: HomeActivity and the fragments it hosts share its period, screen
     * helper, view model and annotation bridge.
     */
    static final class HomeComponent implements ScreenComponent {
        /**
         * Kept so the home scope can reach the parent's singletons and providers.
         */
        final AppComponent2 app;
        final HomeActivityModule module;
        /**
         * One period model per home component. The balance, insights, graph, tariff, solar and
         * daily usage screens and the home activity all receive this instance.
         */
        final Provider periodModel = single(PeriodModel::new);
        final Provider screenHelper;
        final Provider viewModel;
        final DailyUsageModule usageModule;
        final Provider bridge;

        HomeComponent(AppComponent2 app, HomeActivityModule module) {
            this.app = app;
            this.module = module;
            // The screen helper captures module.homeActivity when first built. It fills the
            // activity's layoutConfig and the solar fragment's tracker.
            screenHelper = single(() -> new ScreenHelper(module.homeActivity));
            // The view model single is shared by the graph controller, the statistics observer,
            // the tariff presenter and the home presenter.
            viewModel = single(new HomeViewModelFactory(module));
            // usageModule stays unwrapped because several providers below take it directly.
            usageModule = new DailyUsageModule(module, new DailyUsageFactory(module));
            // The bridge wraps the same module as a single, so every get of the bridge returns one
            // object.
            bridge = single(usageModule);
        }

        PeriodModel periodModel() {
            return (PeriodModel) periodModel.get();
        }

        ScreenHelper screenHelper() {
            return (ScreenHelper) screenHelper.get();
        }

        JalneTiaViewModel viewModel() {
            return (JalneTiaViewModel) viewModel.get();
        }

        /**
         * Makes a new dashboard tracker on every call; the home scope does not cache it.
         */
        AnalyticsTracker dashboard() {
            return app.tracker(new DashboardFactory(app.analyticsModule, app.analyticsServices, 0));
        }

        @Override
        public SettingsSubcomponent createSettingsSubcomponent(SettingsFragmentModule module) {
            return new SettingsSubcomponent() {
            };
        }

        @Override
        public BalanceSubcomponentFactory createLoaderSubcomponent(androidx.work.impl.z_2 loaderModule) {
            // A method reference to plus, so the factory builds the same injector as a direct plus
            // call with a holder.
            return this::plus;
        }

        @Override
        public BalanceFragmentInjector plus(BalanceFragmentHolder holder) {
            return fragment -> {
                // The balance fragment gets the shared session and bus and the home scope's period
                // model.
                fragment.session = app.session();
                fragment.bus = app.bus();
                fragment.periodModel = periodModel();
                fragment.analytics = dashboard();
            };
        }

        @Override
        public InsightsFragmentInjector createUsageSubcomponent(BaseFragmentHolder holder) {
            return fragment -> {
                // The presenter and the fragment each get their own dashboard() tracker, while the
                // period model and the session are the shared instances.
                fragment.mPresenter = AdjustPaymentsAndInsightsFactory.createInsightsPresenter(holder, dashboard(),
                        periodModel(), app.crashReporter(), app.bus(), app.session(), app.configProvider(),
                        app.customerAccountInteractor());
                fragment.mState = app.session();
                fragment.dashboardAnalytics = dashboard();
                fragment.periodModel = periodModel();
                // Built from the parent's application holder module, not the home module.
                fragment.setPreviewHelper = (PeriodCostAllocator) new UtilityFactory(app.module).get();
                // Casts the home activity to ChartSelector, so HomeActivity has to implement it or
                // injection throws.
                fragment.mListener = (ChartSelector) module.homeActivity;
                // Made from the parent's app module on each run.
                fragment.colouredUsageListFactory = PrimitivesFactory.provide(app.appModule);
                fragment.fontManager = app.fontManager();
                // A new graph adapter for each injection.
                fragment.graphAdapter = new InsightsGraphAdapter();
            };
        }

        @Override
        public NotificationSubcomponent createNotificationSubcomponent(ScreenArgs args) {
            return fragment -> {
                fragment.fontManager = app.fontManager();
                // The daily usage presenter gets most inputs as providers or lambdas. The home
                // activity, its fragmentLoader, the formatter and the trackers are therefore read
                // when the presenter factory asks for them, not when this injector is made.
                fragment.presenter = (DailyUsagePresenter) new DailyUsagePresenterProvider(args, periodModel, app.bus,
                        () -> app.billingUnitFormatter(), () -> module.homeActivity, () -> module.homeActivity.fragmentLoader,
                        new ConstantProvider(usageModule),
                        new CategoriesProvider(usageModule, app.repositories.categories), app.session,
                        () -> dashboard(), () -> app.tracker(new AnnotationsFactory(app.analyticsModule,
                                app.analyticsServices, 0)),
                        new PreferencesStoreProvider(args, app.context, app.preferences, () -> new PreferencesSettings(app.session())),
                        new HalfHourInteractorProvider(usageModule, app.repositories.halfHour, app.crashReporter),
                        new SharedPreferencesProvider(usageModule, app.repositories.dailyUsage, app.crashReporter),
                        new DailyUsageProvider(usageModule, app.session, app.schedulers)).get();
                // The bridge single is also held by the annotation fragments, so they share one
                // bridge object with this fragment.
                fragment.presenterHolder = (AnnotationPresenterBridge) bridge.get();
                fragment.screenHelper = screenHelper();
                // usageRepository takes the session.
                fragment.usageRepository = app.session();
            };
        }

        @Override
        public BalanceStatsP4FragmentInjector createInteractorSubcomponent(InteractorFragmentModule module) {
            return fragment -> {
                fragment.presenter = new BalanceStatsPresenter(fragment, app.bus(), app.session(),
                        app.billingUnitFormatter());
                fragment.session = app.session();
            };
        }

        @Override
        public GraphFragmentCallback createChartSubcomponent(GraphFragmentPair pair) {
            return fragment -> {
                // One tou repository instance serves both the loader and the deferred interactor,
                // so both read the same cache.
                CachingTouRepository tou = (CachingTouRepository) app.repositories.tou.get();
                // The controller gets the pair's two parts, the shared period model and the shared
                // view model.
                fragment.graphPresenter = new JalneTiaGraphController(pair.first, pair.second, periodModel(),
                        viewModel(), new JalneTiaLoader(tou, app.schedulers()), new DeferredInteractor(tou,
                        app.schedulers()));
                // missing days in grey, days not loaded yet in the loading colour, usage bins in theirs
                fragment.graphState = new BarEntryBuilder(ColorCompat.getColor(module.homeActivity, R.color.contentDisabled),
                        ColorCompat.getColor(module.homeActivity, R.color.bar_loading_segment),
                        module.homeActivity.getResources().getIntArray(R.array.bin_colours));
                fragment.fontManager = app.fontManager();
            };
        }

        @Override
        public StatisticsFragmentCallback createStatsSubcomponent(StatisticsFragmentPair pair) {
            return fragment -> {
                // Shares the home scope's view model with the graph controller and the tariff
                // presenter.
                fragment.statisticsPresenter = new StatisticsPeriodObserver(pair.first, pair.second, viewModel(),
                        app.session());
                // A new legend adapter is built on the home activity on each run.
                fragment.statisticsAdapter = new ConceptLegendAdapter(module.homeActivity);
            };
        }

        @Override
        public AnnotationSubcomponent createAnnotationSubcomponent(AnnotationFragmentModule module) {
            return new AnnotationSubcomponent() {
            };
        }

        @Override
        public JalneTiaFragmentInjector createMeterSubcomponent(JalneTiaFragmentModule module) {
            return fragment -> {
                // The tariff presenter gets the shared period model and view model and both
                // fragments from the module.
                fragment.tariffPresenter = new JalneTiaPresenterFactory(module.fragment, periodModel(), module.fragment2,
                        viewModel(), dashboard(), app.configProvider(), app.session());
                // tariffSettings is the same period model the presenter holds.
                fragment.tariffSettings = periodModel();
            };
        }

        @Override
        public AnnotationSingleFragmentInjector createPaymentSubcomponent(AnnotationSingleHolder holder) {
            return fragment -> {
                // The bridge here is the same single the daily usage fragment holds.
                fragment.presenterBridge = (AnnotationPresenterBridge) bridge.get();
                fragment.fontManager = app.fontManager();
                fragment.alvorioCore = app.session();
                // The half-hour interactor is made new over the shared half-hour repository.
                fragment.presenter = new AnnotationUsageCallback(holder.fragment, app.bus(), app.session(),
                        holder.annotation, (HalfHourUsageInteractor) new HalfHourInteractorProvider(usageModule, app.repositories.halfHour, app.crashReporter).get(),
                        app.billingUnitFormatter());
                fragment.tracker = app.tracker(new AnnotationsFactory(app.analyticsModule, app.analyticsServices, 0));
            };
        }

        @Override
        public Injector<SummaryFragment> plus(SummaryFragmentModule module) {
            return fragment -> {
                // Each summary injection builds a new app update state through appUpdateState(),
                // with its own HTTP client and rest adapter.
                PlayStoreAppUpdateDelegate delegate = PlayStoreAppUpdateDelegateFactory.createPlayStoreAppUpdateDelegate(
                        module, app.session(), app.appUpdateState(), (AppUpdateManager) app.appUpdateManager.get());
                // The summary presenter gets a new update listener around the fragment and the
                // delegate.
                fragment.presenter = PaymentFactories.createPaymentPresenter(module, app.session(),
                        app.summaryInteractor(), new AppUpdateListener(fragment, app.crashReporter(), delegate),
                        app.crashReporter(), app.tracker(new SummaryRepositoryProvider(app.analyticsModule,
                                app.analyticsServices, 0)));
            };
        }

        @Override
        public Injector<SolarFragment> plus(invoiceProvider.ActivityResultHandler handler) {
            return fragment -> {
                // The half-hour interactor reads the solar half-hour repository, a different
                // instance from the one daily usage reads, and takes the scheduler from
                // mainScheduler().
                fragment.presenter = new SolarPresenter(fragment, periodModel(), app.billingUnitFormatter(),
                        app.session(), new GetHalfHourReadForCurrentPropertyInteractor(app.customerRepository(),
                        (HalfHourReadRepository) app.repositories.solarHalfHour.get(), app.schedulers().mainScheduler(), app.session()),
                        dashboard());
                // tracker takes the screen helper single, the same one the home activity holds as
                // layoutConfig.
                fragment.tracker = screenHelper();
                fragment.fontManager = app.fontManager();
            };
        }

        @Override
        public void injectHomeActivity(HomeActivity activity) {
            // One lambda serves two provider arguments, and each get makes a new dashboard
            // tracker.
            Provider tracker = () -> dashboard();
            // The presenter factory gets the parent's raw providers, so the session, preferences
            // and data provider are built on first need inside it if not built already.
            activity.homePresenter = (HomeDeeplinkPresenter) new PresenterFactory(module, app.context, screenHelper,
                    app.bus, tracker, app.session, app.preferences, viewModel, app.dataProvider, tracker,
                    () -> app.tracker(new DeepLinkAnalyticsFactory(app.analyticsModule, app.analyticsServices)),
                    () -> app.tracker(new MeterReadingAnalyticsFactory(app.analyticsModule, app.analyticsServices)),
                    new PlatformHelperProvider(app.module, app.context), app.crashReporter2,
                    new RateRepositoryProvider(module, app.customerService, app.schedulers)).get();
            activity.session = app.session();
            // The drawer helper comes from a factory given the module and raw providers, with a
            // purchases tracker lambda.
            activity.drawerHelper = (DrawerDelegate) new HomeActivityPresenterFactory(module, app.context, app.bus,
                    app.session, () -> app.tracker(new PurchasesAnalyticsProvider(app.analyticsModule,
                    app.analyticsServices))).get();
            // The activity shares the parent's single timeout detector.
            activity.timeoutDetector3 = app.timeoutDetector();
            activity.eventLogger = app.tracker(new DefaultAnalyticsFactory(app.analyticsModule, app.analyticsServices));
            activity.analyticsTracker = dashboard();
            activity.cartAnalytics = app.tracker(new CartAnalyticsProvider(app.analyticsModule, app.analyticsServices));
            // A new navigation state around the home activity for each injection.
            activity.navigationState = new NavigationState(module.homeActivity);
            HomeActivity home = module.homeActivity;
            // The daily-usage loads show and hide the activity's loading dialog.
            activity.fragmentLoader = new DailyUsageLoadingListener() {
                @Override
                public void showLoading() {
                    home.showLoadingDialog();
                }

                @Override
                public void hideLoading() {
                    LoadingDialog.dismissIfShowing(home);
                }
            };
            // periodSelector and layoutConfig receive the home scope's singles, the same period
            // model and screen helper its fragments get.
            activity.periodSelector = periodModel();
            activity.layoutConfig = screenHelper();
            // A new tutorial callback around the home activity.
            activity.tutorialCallback = new TutorialCallback(module.homeActivity);
            activity.sectionRouter = new SectionRouter();
            activity.crashReporter = app.crashReporter();
            activity.fontManager2 = app.fontManager();
            activity.remoteConfig = (RemoteConfigHelper) app.remoteConfig.get();
            activity.tooltipController = new TooltipController();
        }

        @Override
        public void injectAnnotationDetailFragment(AnnotationDetailFragment fragment) {
            // usageData takes the session.
            fragment.usageData = app.session();
            // The bridge single is cast to DateCallback here and to AnnotationPresenterBridge in
            // two other places, so the one object has to work as both.
            fragment.presenter = (DateCallback) bridge.get();
            fragment.tracker = app.tracker(new AnnotationsFactory(app.analyticsModule, app.analyticsServices, 0));
        }
    }
}
