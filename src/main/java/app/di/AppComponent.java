/*
 * Declares the app-wide entry points: factory methods that take a module, holder or args object
 * and return a narrower injector interface for one screen, and void inject methods that take a
 * screen, view, service or the application itself directly. Only the abstract methods need an
 * implementation; each default method adds no logic and calls exactly one abstract method with its
 * argument unchanged, giving callers a second name for the same entry point. Several argument
 * types feed two different factories, so the method called, not just the argument type, decides
 * which injector comes back. Method and parameter names often differ from the types they carry;
 * the return type tells which screen is served.
 */
package app.di;

import delegates.DoubleValueDelegate;
import delegates.LegendBinder;
import fragments.FragmentModule;
import app.ui.binding.AlertButtonHolder;
import app.ui.binding.ImageViewHolder;
import app.ui.binding.LayoutHolder;
import app.ui.binding.ObjectPairHolder;
import app.ui.binding.ObservableHolder;
import app.ui.binding.OptionalHolder;
import app.ui.binding.PairHolder;
import contact.ContactDetailsSubcomponent;
import device.DeviceModule;
import device.DeviceSubcomponent;
import feature.FeatureModule;
import form.FormKeyModule;
import layout.LayoutSubcomponent;
import mates.MatesModule;
import mates.MatesScreen;
import mates.MatesSubcomponent;
import menu.MenuModule;
import menu.MenuSubcomponent;
import meter.MeterRatesModule;
import nz.co.alvorio.android.core.BusEventHandler;
import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.interactor.NotificationSettingsSubscriber;
import nz.co.alvorio.android.module.AnnotationFragmentHolder;
import nz.co.alvorio.android.module.BaseFragmentHolder;
import nz.co.alvorio.android.module.BaseFragmentHolder2;
import nz.co.alvorio.android.module.EnterCredentialsHolder;
import nz.co.alvorio.android.module.EnterMeterReadingModule;
import nz.co.alvorio.android.module.EnterMfaModule;
import nz.co.alvorio.android.module.ForgotPasswordModule;
import nz.co.alvorio.android.module.FragmentHolder;
import nz.co.alvorio.android.module.HelpModule;
import nz.co.alvorio.android.module.HomeActivityModule;
import nz.co.alvorio.android.module.InstallUpdateAlertArgs;
import nz.co.alvorio.android.module.MeterReadingModule;
import nz.co.alvorio.android.module.MiniStatementP4Args;
import nz.co.alvorio.android.module.MovingActivityModeHolder;
import nz.co.alvorio.android.module.NavigationDrawerModule;
import nz.co.alvorio.android.module.ObjectHolder;
import nz.co.alvorio.android.module.PaymentMethodDialogHolder;
import nz.co.alvorio.android.module.PeriodDataModule;
import nz.co.alvorio.android.module.PowerpacksUsedHolder;
import nz.co.alvorio.android.module.ProductDetailHolder;
import nz.co.alvorio.android.module.ProductDollarsHolder;
import nz.co.alvorio.android.module.ProfilerModule;
import nz.co.alvorio.android.module.PropertySelectorHolder;
import nz.co.alvorio.android.module.ResetPinModule;
import nz.co.alvorio.android.module.SendFeedbackFragmentModule;
import nz.co.alvorio.android.module.ShopDrawerFragmentModule;
import nz.co.alvorio.android.module.ShopFragmentModule;
import nz.co.alvorio.android.module.ShoppingCartResultsFragmentModule;
import nz.co.alvorio.android.module.UsageStatsModule;
import nz.co.alvorio.android.module.WalkthroughClickListenerHolder;
import nz.co.alvorio.android.module.WebAuthArgs;
import nz.co.alvorio.android.ui.BaseActivityWithMenu;
import nz.co.alvorio.android.ui.DemoDialogFragment;
import nz.co.alvorio.android.ui.alerts.EnterMeterReadModalAlertView;
import nz.co.alvorio.android.ui.contactus.ContactUsActivity;
import nz.co.alvorio.android.ui.dailyusage.annotations.AnnotationActivity;
import nz.co.alvorio.android.ui.dailyusage.annotations.AnnotationCreateService;
import nz.co.alvorio.android.ui.dailyusage.annotations.AnnotationDeleteService;
import nz.co.alvorio.android.ui.dailyusage.annotations.AnnotationGetService;
import nz.co.alvorio.android.ui.dailyusage.annotations.AnnotationUpdateService;
import nz.co.alvorio.android.ui.dailyusage.annotations.CategoryCreateDialog;
import nz.co.alvorio.android.ui.development.IntegerPromptDialogFragment;
import nz.co.alvorio.android.ui.error.ErrorOldOsActivity;
import nz.co.alvorio.android.ui.error.ErrorWithActionActivity;
import nz.co.alvorio.android.ui.error.ErrorWithTryAgainActivity;
import nz.co.alvorio.android.ui.graph.MockGraphDataProvider;
import nz.co.alvorio.android.ui.graph.dailyusage.DailyUsageGraphFragment;
import nz.co.alvorio.android.ui.graph.insights.InsightGraphFragment;
import nz.co.alvorio.android.ui.graph.jalnetia.JalneTiaGraphFragment;
import nz.co.alvorio.android.ui.legal.LicenceListActivity;
import nz.co.alvorio.android.ui.loading.LoadNotificationActivity;
import nz.co.alvorio.android.ui.login.StartActivity;
import nz.co.alvorio.android.ui.meter.MeterReadingDoneActivity;
import nz.co.alvorio.android.ui.meter.MeterReadingHelpActivity;
import nz.co.alvorio.android.ui.meter.MeterReadingHelpFragment;
import nz.co.alvorio.android.ui.meter.propertyselector.PropertySelectorActivity;
import nz.co.alvorio.android.ui.paymentoptions.adjustpayments.AdjustPaymentsWhySuggestHelpFragment;
import nz.co.alvorio.android.ui.rates.YourRatesActivity;
import nz.co.alvorio.android.ui.rates.YourRatesFlatTableView;
import nz.co.alvorio.android.ui.register.EnterCredentialsActivity;
import nz.co.alvorio.android.ui.register.IntroActivity;
import nz.co.alvorio.android.ui.register.PasswordResetSentFragment;
import nz.co.alvorio.android.ui.settings.AccountPreferenceFragment;
import nz.co.alvorio.android.ui.settings.MainPreferenceActivity;
import nz.co.alvorio.android.ui.settings.SecurityPreferenceActivity;
import nz.co.alvorio.android.ui.settings.logout.LogoutDialogFragment;
import nz.co.alvorio.android.ui.shop.ProductDetailActivity;
import nz.co.alvorio.android.ui.switchyourmates.SwitchYourMatesActivity;
import nz.co.alvorio.android.ui.timeline.TimelineActivity;
import nz.co.alvorio.android.ui.widget.overrides.Button;
import nz.co.alvorio.android.ui.widget.overrides.CheckedTextView;
import nz.co.alvorio.android.ui.widget.overrides.EditText;
import nz.co.alvorio.android.ui.widget.overrides.RadioButton;
import nz.co.alvorio.android.ui.widget.overrides.TextView;
import nz.co.alvorio.android.ui.widget.propertyselector.PropertySelectedField;
import nz.co.alvorio.android.ui.widget.savingsandcredit.SavingsAndCreditText;
import nz.co.alvorio.android.ui.widget.sidenavigation.SwitchAccountActivity;
import nz.co.alvorio.android.ui.widget.usagecircle.supporting.CircleSegment;
import modules.SwitchAccountModule;
import startup.StartupSubcomponent;
import tariff.TariffFragmentModule;
import tariff.TariffInjector;
import tracking.TrackingModule;
import tracking.TrackingSubcomponent;
import update.UpdateAvailableAlertModule;
import accountselector.DisplayArgs;
import bindings.PaymentOptionsListFragmentInjector;
import di.ActivityBindingAction;
import di.LegalModule;
import di.MakePaymentFragmentInjector;
import di.ScreenComponent;
import di.ShoppingCartFragmentModule;
import errorhandling.ActivityErrorPresenter;
import functional.FunctionWrapper;
import injection.TimelineListItemModule;
import injection.YourRatesModule;
import meterreading.SessionListener;
import modules.BalanceSubcomponentFactory;
import modules.PaymentOptionsListModule;
import modules.PaymentOptionsModule;
import modules.PowerpacksModule;
import modules.SavingsAndCreditTextHolder;
import nz.co.alvorio.android.interactor.ContactUsSubscriber;
import nz.co.alvorio.android.module.TimelineFragmentArgs;
import nz.co.alvorio.android.product.rates.ProductRatesFragment;
import nz.co.alvorio.android.ui.error.ErrorCustomActivity;
import nz.co.alvorio.android.ui.login.EnterPinActivity;
import nz.co.alvorio.android.ui.meter.smarteducation.SmartMeterEducationActivity;
import nz.co.alvorio.android.ui.switchingyouover.SwitchingYouOverActivity;
import nz.co.alvorio.android.ui.timeline.ShowMoreLessButton;
import nz.co.alvorio.android.ui.timeline.TimelineListItem;
import nz.co.alvorio.android.ui.view.AccountSelectorOverviewView;
import nz.co.alvorio.android.ui.widget.sidenavigation.AccountViewImpl;
import nz.co.alvorio.android.ui.widget.sidenavigation.PropertyViewImpl;
import productrates.ProductRatesItemView;
import results.ResultCallback;
import scope.ActivityModule;
import showmoreless.ShowMoreLessListener;
import sidenav.PropertyViewInjector;
import suppliers.SecuritySettingsSupplier;
import legend.UsageCircleLegendPresenter;

public interface AppComponent {

    /**
     * The only factory here that takes no argument, so a caller needs nothing prepared before
     * asking for the startup injector.
     */
    StartupSubcomponent createStartupComponent();
    /**
     * Returns ShopFragmentInjector, whose inject takes a ShopFragment; the shopping-cart wording
     * of the name does not change that.
     */
    ShopFragmentInjector createShoppingCartDialogInjector(ShopFragmentModule shopFragmentModule);

    /**
     * Takes a FragmentModule and returns the injector for NoInfoDashboardFragment, not for a
     * navigation drawer.
     */
    NoInfoDashboardFragmentInjector createNavigationDrawerInjector(FragmentModule observableHolder);

    /**
     * The argument type here is bindings.PaymentOptionsListFragmentInjector; the result serves
     * PaymentPlanCardView.
     */
    PaymentPlanCardViewInjector createMyDevicesFragmentInjector(PaymentOptionsListFragmentInjector optionalHolder);

    WalkthroughPageViewInjector createMyDevicesInjector(OptionalHolder optionalHolder);

    /**
     * ObjectHolder feeds two factories: this one returns ProductItemInjector, while
     * createContactUsMessageInjector returns ContactUsMessageSubcomponent, and the default
     * createProductItemValueViewInjector forwards to the latter.
     */
    ProductItemInjector createProductItemViewInjector(ObjectHolder objectHolder);

    AlertViewInjector createAlertViewInjector(AlertButtonHolder alertButtonHolder);

    WebAuthActivityInjector createWebAuthInjector(WebAuthArgs webAuthArgs);

    WalkthroughFragmentInjector createContactUsInjector(DoubleValueDelegate contactUsModule);

    PaymentOptionsSubcomponent createPaymentOptionsInjector(PaymentOptionsModule paymentOptionsModule);

    PaymentOptionsListSubcomponent createPaymentOptionsListInjector(PaymentOptionsListModule paymentOptionsPaymentOptionsListFragmentModule);

    /**
     * ImageViewHolder also feeds createAgreeTermsInjector; the default plus(ImageViewHolder) goes
     * there, so only this method and insightsStatsComponent lead to InsightsStatsFragment.
     */
    InsightsStatsFragmentInjector createBalanceStatsInjector(ImageViewHolder imageViewHolder);

    UsageCircleLegendInjector createLegalInjector(LegendBinder savingsFragmentModule);

    /**
     * FragmentHolder also feeds createIntroInjector; this one returns the
     * ShoppingCartEmptyFragment injector, and no default method forwards to either.
     */
    ShoppingCartEmptyInjector createSettingsInjector(FragmentHolder fragmentHolder);

    /**
     * createDashboardSummaryInjector takes the same parameter type; this one returns
     * NoInfoDashboardActivityInjector.
     */
    NoInfoDashboardActivityInjector createActivityInjector(com.google.gson.internal.g_2 activityModule);

    LegalFragmentInjector createLegalFragmentInjector(LegalModule activityModule);

    /**
     * Injects into a BusEventHandler, separate from injectAlvorioApplication below.
     */
    void injectAlvorioApplicationDependencies(BusEventHandler application);

    ShoppingCartFragmentInjector createLicenceInjector(ShoppingCartFragmentModule licenceActivityModule);

    DevelopmentSettingsSubcomponent createTermsInjector(WalkthroughClickListenerHolder developmentSettingsFragmentModule);

    /**
     * Returns the injector whose inject takes a MainPreferenceFragment; settingsComponent is the
     * other name for it.
     */
    SwitchAccountViewInjector createChangePinInjector(injection.ActivityResultHandler changePinFragmentModule);

    /**
     * Returns the injector for BaseActivity; plus(ActivityModule) forwards here.
     */
    BaseActivityInjector createInstallUpdateInjector(ActivityModule emptyModule);

    InstallUpdateAlertSubcomponent createAdjustPaymentsInjector(InstallUpdateAlertArgs adjustPaymentsActivitySubcomponent);

    /**
     * The same BaseFragmentHolder type reaches InsightsFragmentInjector through
     * AccountSelectorInjector.createUsageSubcomponent; here it yields AdjustPaymentsSubcomponent.
     */
    AdjustPaymentsSubcomponent createUsageInjector(BaseFragmentHolder adjustPaymentsFragmentSubcomponent);

    ScreenComponent createScreenComponentFactory(HomeActivityModule module);

    AccountViewInjector createProductDetailInjector(ProductDetailHolder productDetailHolder);

    EnterMeterReadingSubcomponent createCheckoutInjector(EnterMeterReadingModule shoppingCartActivitySubcomponent);

    MovingActivitySubcomponent createMovingInjector(MovingActivityModeHolder movingActivity);

    /**
     * BaseFragmentHolder2 feeds this and createMovingFragmentInjector; plus(BaseFragmentHolder2)
     * forwards here, so ContactUsSubcomponent is reached by calling createMovingFragmentInjector
     * by name.
     */
    ContactDetailsSubcomponent createMovingActivityInjector(BaseFragmentHolder2 switchAccountHolder);

    ContactUsSubcomponent createMovingFragmentInjector(BaseFragmentHolder2 contactUsHolder);

    ContactUsMessageSubcomponent createContactUsMessageInjector(ObjectHolder objectHolder);

    ProductDollarsDialogFragmentInjector createProductDollarsInjector(ProductDollarsHolder dollarsHolder);

    /**
     * Despite the name, returns the MiniStatementP4Fragment injector; ShoppingCartEmptyInjector
     * comes from createSettingsInjector.
     */
    MiniStatementP4FragmentInjector createShoppingCartEmptyInjector(MiniStatementP4Args shoppingCartEmptyArgs);

    IntroFragmentInjector createIntroInjector(FragmentHolder componentFactory);

    ForgotPasswordFragmentInjector createForgotPasswordInjector(ForgotPasswordModule forgotPasswordModule);

    WelcomeActivityInjector createWelcomeInjector(UsageCircleLegendPresenter module);

    /**
     * EnterCredentialsHolder yields DashboardInjector; enterCredentialsComponent is the other
     * name.
     */
    DashboardInjector createDashboardInjector(EnterCredentialsHolder enterCredentialsHolder);

    NavigationDrawerFragmentInjector createDashboardFragmentInjector(NavigationDrawerModule navigationDrawerModule);

    /**
     * The parameter is binding.NavigationDrawerFragmentInjector, a different type from the app.di
     * NavigationDrawerFragmentInjector returned just above; the fully qualified name picks it. The
     * result injects a ChangePinActivity.
     */
    AccountSelectorOverviewInjector createAnnotationInjector(binding.NavigationDrawerFragmentInjector observable);

    ResetPinActivityInjector createResetPinInjector(ResetPinModule resetPinModule);

    MakePaymentSubcomponent createMakePaymentInjector(MakePaymentFragmentInjector module);

    NotificationsPreferenceInjector createPreferencesInjector(PairHolder pairHolder);

    ShoppingCartResultsFragmentInjector createPaymentsInjector(ShoppingCartResultsFragmentModule shoppingCartResultsFragmentModule);

    HelpSubcomponent createHelpInjector(HelpModule helpModule);

    ShopDrawerFragmentInjector createShopDrawerInjector(ShopDrawerFragmentModule shopDrawerFragmentModule);

    UpdateAvailableAlertSubcomponent createUpdateAlertInjector(UpdateAvailableAlertModule installUpdateAlertFragmentComponent);

    /**
     * FunctionWrapper yields the HealthCheckCardView injector; createAccountInjector forwards
     * here.
     */
    HealthCheckCardViewInjector createSummaryInjector(FunctionWrapper provider);

    SettingsFragmentInjector createBaseInjector(SecuritySettingsSupplier baseSettingsFragmentSubcomponent);

    ProductItemValueP4Injector createProductItemValueInjector(NotificationSettingsSubscriber mainPreferenceFragmentSubcomponent);

    SendFeedbackInjector createShoppingCartInjector(SendFeedbackFragmentModule sendFeedbackFragmentSubcomponent);

    AnnotationFragmentInjector createInsightsInjector(AnnotationFragmentHolder insightsFragmentSubcomponent);

    YourRatesInjector createRatesInjector(YourRatesModule ratesFragmentModule);

    PropertySelectorOverviewInjector createPropertySelectorOverviewInjector(PropertySelectorHolder propertySelectorHolder);

    /**
     * Returns SummaryInjector, whose inject takes a PowerpacksUsedP4Fragment.
     */
    SummaryInjector createPowerpacksUsedInjector(PowerpacksUsedHolder powerpacksUsedHolder);

    TimelineFragmentInjector createWalkthroughInjector(TimelineFragmentArgs walkthroughFragmentSubcomponent);

    /**
     * SwitchAccountModule feeds this and createMeterReadingDoneInjector; plus(SwitchAccountModule)
     * forwards to the other one, so SwitchAccountInjector is reached by this name.
     */
    SwitchAccountInjector createMeterReadingDataInjector(SwitchAccountModule meterReadingDataFragmentSubcomponent);

    MeterReadingDataEntryFragmentInjector createChoosePaymentsInjector(MeterReadingModule choosePaymentsFragmentSubcomponent);

    MeterReadingDoneFragmentInjector createMeterReadingDoneInjector(SwitchAccountModule meterReadingDoneFragmentSubcomponent);

    UsageStatsInjector createStatsInjector(UsageStatsModule usageStatsFragmentSubcomponent);

    /**
     * Returns the injector whose inject takes a ShopActivity.
     */
    SideNavigationInjector createSideNavigationInjector(androidx.work.impl.utils.k_2 shopDrawerFragmentComponent);

    TariffInjector createTariffInjector(TariffFragmentModule tariffFragmentModule);

    ProfilerSubcomponent createProfilerInjector(ProfilerModule module);

    /**
     * The default observe(SessionListener) forwards here.
     */
    SwitchYourMatesInjector createJalneTiaInjector(SessionListener module);

    MeterRatesInjector createMetricsInjector(MeterRatesModule module);

    MyDevicesActivityInjector createDevicesInjector(com.google.gson.internal.e_2 switchAccountActivitySubcomponent);

    PaymentMethodSelectionInjector createMeterReadingInjector(PaymentMethodDialogHolder paymentMethodDialogHolder);

    ChangePaymentDateCalendarSubcomponent createNotificationsInjector(ObservableHolder changePaymentDateCalendarFragmentSubcomponent);

    ChoosePaymentsAmountSubcomponent createChangePaymentsInjector(ContactUsSubscriber changePaymentDateChoosePaymentAmountFragmentSubcomponent);

    /**
     * PaymentSummarySubcomponent declares no methods, so the returned object offers callers only
     * what any Object offers.
     */
    PaymentSummarySubcomponent createShoppingCartFragmentInjector(PeriodDataModule chooseReceiptPaymentsFragmentSubcomponent);

    ChangePaymentDateSubcomponent createPowerpacksInjector(PowerpacksModule powerpacksFragmentSubcomponent);

    AgreeTermsSubcomponent createAgreeTermsInjector(ImageViewHolder agreeTermsActivitySubcomponent);

    DeviceSubcomponent createDeviceInjector(DeviceModule module);

    FormKeySubcomponent createFormKeyInjector(FormKeyModule module);

    EnterMfaSubcomponent createEnterMfaInjector(EnterMfaModule module);

    MenuSubcomponent createMenuInjector(MenuModule module);

    LayoutSubcomponent createLayoutInjector(LayoutHolder layoutHolder);

    DashboardSummaryInjector createDashboardSummaryInjector(com.google.gson.internal.g_2 module);

    /**
     * ObjectPairHolder also feeds createAccountPreferencesInjector; accountPreferencesComponent
     * forwards to that one, not to this.
     */
    UsageDetailsInjector createUsageDetailsInjector(ObjectPairHolder objectPairHolder);

    MatesSubcomponent createMatesInjector(MatesModule module);

    /**
     * Here BalanceSubcomponentFactory means modules.BalanceSubcomponentFactory: the single-type
     * import shadows the app.di type of the same name, which AccountSelectorInjector uses instead.
     */
    PaymentViewInjector createPaymentViewInjector(BalanceSubcomponentFactory module);

    FeatureSubcomponent createFeatureInjector(FeatureModule module);

    AccountPreferencesSubcomponent createAccountPreferencesInjector(ObjectPairHolder callbackHolder);

    TrackingSubcomponent createTrackingInjector(TrackingModule module);

    /**
     * From here the void methods take the target object itself rather than a module; the default
     * inject overloads near the end forward to many of them under the shorter name.
     */
    void injectSavingsAndCreditText(SavingsAndCreditText savingsAndCreditText);

    void injectProductDetailActivity(ProductDetailActivity productDetailActivity);

    void injectErrorPresenter(ActivityErrorPresenter errorPresenter);

    void injectMockGraphDataProvider(MockGraphDataProvider mockGraphDataProvider);

    void injectJalneTiaGraphFragment(JalneTiaGraphFragment jalneTiaGraphFragment);

    void injectIntegerPromptDialogFragment(IntegerPromptDialogFragment integerPromptDialogFragment);

    void injectBaseActivityWithMenu(BaseActivityWithMenu baseActivityWithMenu);
    /**
     * TextView, EditText, RadioButton, CheckedTextView and Button here are the widget.overrides
     * types named in the imports, so these methods take only those classes and their subclasses.
     */
    void injectTextView(TextView textView);

    void injectEditText(EditText editText);

    void injectRadioButton(RadioButton radioButton);

    void injectCheckedTextView(CheckedTextView checkedTextView);

    void injectButton(Button button);

    void injectPropertySelectedField(PropertySelectedField propertySelectedField);

    void injectYourRatesActivity(YourRatesActivity yourRatesActivity);

    void injectAnnotationCreateService(AnnotationCreateService annotationCreateService);

    void injectAnnotationGetService(AnnotationGetService annotationGetService);

    void injectAnnotationUpdateService(AnnotationUpdateService annotationUpdateService);

    void injectAnnotationDeleteService(AnnotationDeleteService annotationDeleteService);

    void injectMatesScreen(MatesScreen matesScreen);

    void injectContactUsActivity(ContactUsActivity contactUsActivity);

    void injectEnterMeterReadModalAlertView(EnterMeterReadModalAlertView enterMeterReadModalAlertView);

    void injectStartActivity(StartActivity startActivity);

    void injectSwitchYourMatesActivity(SwitchYourMatesActivity switchYourMatesActivity);

    void injectEnterCredentialsActivity(EnterCredentialsActivity enterCredentialsActivity);

    void injectIntroActivity(IntroActivity introActivity);

    void injectLicenceListActivity(LicenceListActivity licenceListActivity);

    void injectMainPreferenceActivity(MainPreferenceActivity mainPreferenceActivity);

    void injectSecurityPreferenceActivity(SecurityPreferenceActivity securityPreferenceActivity);

    void injectAccountPreferenceFragment(AccountPreferenceFragment accountPreferenceFragment);

    void injectPasswordResetSentFragment(PasswordResetSentFragment passwordResetSentFragment);

    /**
     * The name says continuous usage but the parameter is DailyUsageGraphFragment;
     * inject(DailyUsageGraphFragment) forwards here.
     */
    void injectContinuousUsageGraphFragment(DailyUsageGraphFragment fragment);

    void injectInsightGraphFragment(InsightGraphFragment fragment);

    void injectSwitchAccountActivity(SwitchAccountActivity fragment);

    void injectCategoryCreateDialog(CategoryCreateDialog dialog);

    void injectAnnotationActivity(AnnotationActivity activity);

    /**
     * Injects AlvorioApplication, separate from the BusEventHandler method above.
     */
    void injectAlvorioApplication(AlvorioApplication application);

    void injectDemoDialogFragment(DemoDialogFragment fragment);

    void injectCircleSegment(CircleSegment circleSegment);

    void injectMeterReadingDoneActivity(MeterReadingDoneActivity activity);

    void injectLogoutDialogFragment(LogoutDialogFragment logoutDialogFragment);

    void injectErrorOldOsActivity(ErrorOldOsActivity activity);

    void injectLoadNotificationActivity(LoadNotificationActivity activity);

    void injectAdjustPaymentsWhySuggestHelpFragment(AdjustPaymentsWhySuggestHelpFragment fragment);

    void injectYourRatesFlatTableView(YourRatesFlatTableView view);

    void injectPropertySelectorActivity(PropertySelectorActivity activity);

    void injectTimelineActivity(TimelineActivity activity);

    void injectErrorWithActionActivity(ErrorWithActionActivity activity);

    void injectErrorWithTryAgainActivity(ErrorWithTryAgainActivity activity);

    void injectMeterReadingHelpActivity(MeterReadingHelpActivity activity);

    void injectMeterReadingHelpFragment(MeterReadingHelpFragment fragment);

    /*
     * The methods below are the names the screens call: factories that the methods above do not
     * cover, and other names for those methods.
     */

    Injector<ErrorCustomActivity> plus(ActivityBindingAction action);

    /**
     * These abstract factories return Injector typed by the screen class. plus, observe and inject
     * are overloaded with the default methods below, and Java picks an overload at compile time
     * from the argument's declared type, not its runtime class.
     */
    Injector<AccountViewImpl> plus(AccountViewModule module);

    Injector<ShowMoreLessButton> observe(ShowMoreLessListener listener);

    Injector<TimelineListItem> timelineListItemComponent(TimelineListItemModule module);

    Injector<EnterPinActivity> createDailyUsageInjector(SavingsAndCreditTextHolder holder);

    Injector<AccountSelectorOverviewView> createDisplayInjector(DisplayArgs args);

    /**
     * Unlike the void inject overloads, this one returns an Injector for
     * SmartMeterEducationActivity; its parameter is common.ResultCallback, chosen by the fully
     * qualified name.
     */
    Injector<SmartMeterEducationActivity> inject(common.ResultCallback callback);

    Injector<PropertyViewImpl> propertyViewComponent(PropertyViewInjector injector);

    Injector<SwitchingYouOverActivity> createSerializerInjector(com.google.gson.internal.f_2 module);

    /**
     * This and the next method have no injectX twin; they are themselves the entry point.
     */
    void inject(ProductRatesItemView view);

    void inject(ProductRatesFragment fragment);

    /**
     * Each default below calls exactly one abstract method with the argument unchanged, so what a
     * screen receives is set by that abstract method. A new plus overload cannot take a parameter
     * type another plus already takes, since two methods with the same name and parameter types do
     * not compile even if their return types differ.
     */
    default ProductDollarsDialogFragmentInjector plus(ProductDollarsHolder holder) {
        return createProductDollarsInjector(holder);
    }

    default AccountViewInjector plus(ProductDetailHolder holder) {
        return createProductDetailInjector(holder);
    }

    /**
     * ObservableHolder yields ChangePaymentDateCalendarSubcomponent by way of
     * createNotificationsInjector.
     */
    default ChangePaymentDateCalendarSubcomponent plus(ObservableHolder holder) {
        return createNotificationsInjector(holder);
    }

    /**
     * OptionalHolder yields the WalkthroughPageView injector, by way of createMyDevicesInjector.
     */
    default WalkthroughPageViewInjector plus(OptionalHolder holder) {
        return createMyDevicesInjector(holder);
    }

    /**
     * Picks ContactDetailsSubcomponent, not ContactUsSubcomponent, for a BaseFragmentHolder2.
     */
    default ContactDetailsSubcomponent plus(BaseFragmentHolder2 holder) {
        return createMovingActivityInjector(holder);
    }

    /**
     * Picks the MeterReadingDoneFragment injector for a SwitchAccountModule; SwitchAccountInjector
     * needs createMeterReadingDataInjector.
     */
    default MeterReadingDoneFragmentInjector plus(SwitchAccountModule module) {
        return createMeterReadingDoneInjector(module);
    }

    /**
     * MeterReadingModule yields the MeterReadingDataEntryFragment injector via
     * createChoosePaymentsInjector.
     */
    default MeterReadingDataEntryFragmentInjector plus(MeterReadingModule module) {
        return createChoosePaymentsInjector(module);
    }

    default MyDevicesActivityInjector plus(com.google.gson.internal.e_2 module) {
        return createDevicesInjector(module);
    }

    /**
     * The parameter type is the binding package's NavigationDrawerFragmentInjector; the result
     * injects ChangePinActivity.
     */
    default AccountSelectorOverviewInjector plus(binding.NavigationDrawerFragmentInjector module) {
        return createAnnotationInjector(module);
    }

    default BaseActivityInjector plus(ActivityModule module) {
        return createInstallUpdateInjector(module);
    }

    default ScreenComponent plus(HomeActivityModule module) {
        return createScreenComponentFactory(module);
    }

    default LayoutSubcomponent plus(LayoutHolder holder) {
        return createLayoutInjector(holder);
    }

    /**
     * Picks AgreeTermsSubcomponent for an ImageViewHolder; insightsStatsComponent is the route to
     * InsightsStatsFragmentInjector.
     */
    default AgreeTermsSubcomponent plus(ImageViewHolder holder) {
        return createAgreeTermsInjector(holder);
    }

    /**
     * LegendBinder yields the UsageCircleLegend injector via createLegalInjector.
     */
    default UsageCircleLegendInjector plus(LegendBinder binder) {
        return createLegalInjector(binder);
    }

    default WebAuthActivityInjector plus(WebAuthArgs args) {
        return createWebAuthInjector(args);
    }

    default MakePaymentSubcomponent plus(MakePaymentFragmentInjector module) {
        return createMakePaymentInjector(module);
    }

    /**
     * Overloads the abstract observe(ShowMoreLessListener) but returns SwitchYourMatesInjector,
     * not a typed Injector.
     */
    default SwitchYourMatesInjector observe(SessionListener listener) {
        return createJalneTiaInjector(listener);
    }

    default DashboardInjector enterCredentialsComponent(EnterCredentialsHolder holder) {
        return createDashboardInjector(holder);
    }

    default EnterMfaSubcomponent enterMfaComponent(EnterMfaModule module) {
        return createEnterMfaInjector(module);
    }

    /**
     * ContactUsSubscriber yields the ChoosePaymentsAmountFragment injector.
     */
    default ChoosePaymentsAmountSubcomponent choosePaymentsAmountComponent(ContactUsSubscriber subscriber) {
        return createChangePaymentsInjector(subscriber);
    }

    default YourRatesInjector yourRatesComponent(YourRatesModule module) {
        return createRatesInjector(module);
    }

    default LegalFragmentInjector legalComponent(LegalModule module) {
        return createLegalFragmentInjector(module);
    }

    default HelpSubcomponent helpComponent(HelpModule module) {
        return createHelpInjector(module);
    }

    /**
     * Forwards to createShoppingCartInjector, which returns SendFeedbackInjector.
     */
    default SendFeedbackInjector sendFeedbackComponent(SendFeedbackFragmentModule module) {
        return createShoppingCartInjector(module);
    }

    /**
     * SecuritySettingsSupplier yields the SecuritySettingsFragment injector via
     * createBaseInjector.
     */
    default SettingsFragmentInjector securitySettingsComponent(SecuritySettingsSupplier supplier) {
        return createBaseInjector(supplier);
    }

    default SwitchAccountViewInjector settingsComponent(injection.ActivityResultHandler handler) {
        return createChangePinInjector(handler);
    }

    default AccountPreferencesSubcomponent accountPreferencesComponent(ObjectPairHolder holder) {
        return createAccountPreferencesInjector(holder);
    }

    default NotificationsPreferenceInjector notificationsComponent(PairHolder holder) {
        return createPreferencesInjector(holder);
    }

    /**
     * Forwards to createShoppingCartEmptyInjector, which serves MiniStatementP4Fragment.
     */
    default MiniStatementP4FragmentInjector miniStatementP4Component(MiniStatementP4Args args) {
        return createShoppingCartEmptyInjector(args);
    }

    default AlertViewInjector alertViewComponent(AlertButtonHolder holder) {
        return createAlertViewInjector(holder);
    }

    /**
     * Forwards to createAdjustPaymentsInjector, which returns InstallUpdateAlertSubcomponent.
     */
    default InstallUpdateAlertSubcomponent installUpdateAlertComponent(InstallUpdateAlertArgs args) {
        return createAdjustPaymentsInjector(args);
    }

    /**
     * Same argument type as plus(ImageViewHolder) but a distinct name, so both can exist; this one
     * reaches InsightsStatsFragment.
     */
    default InsightsStatsFragmentInjector insightsStatsComponent(ImageViewHolder holder) {
        return createBalanceStatsInjector(holder);
    }

    /**
     * Takes modules.BalanceSubcomponentFactory, as at createPaymentViewInjector, and returns the
     * injector for ConsumerStore.
     */
    default PaymentViewInjector insightsLegendComponent(BalanceSubcomponentFactory module) {
        return createPaymentViewInjector(module);
    }

    default NavigationDrawerFragmentInjector navigationDrawerComponent(NavigationDrawerModule module) {
        return createDashboardFragmentInjector(module);
    }

    default ShopDrawerFragmentInjector shopDrawerComponent(ShopDrawerFragmentModule module) {
        return createShopDrawerInjector(module);
    }

    default PropertySelectorOverviewInjector propertySelectorComponent(PropertySelectorHolder holder) {
        return createPropertySelectorOverviewInjector(holder);
    }

    /**
     * Forwards to createSummaryInjector, giving the HealthCheckCardView injector.
     */
    default HealthCheckCardViewInjector createAccountInjector(FunctionWrapper wrapper) {
        return createSummaryInjector(wrapper);
    }

    /**
     * Forwards to createContactUsMessageInjector, not createProductItemViewInjector, for an
     * ObjectHolder.
     */
    default ContactUsMessageSubcomponent createProductItemValueViewInjector(ObjectHolder holder) {
        return createContactUsMessageInjector(holder);
    }

    /**
     * Distinct names here and below keep these two from clashing with the plus overloads.
     */
    default ShoppingCartResultsFragmentInjector plusShoppingCartResults(ShoppingCartResultsFragmentModule module) {
        return createPaymentsInjector(module);
    }

    default ShoppingCartFragmentInjector plusShoppingCart(ShoppingCartFragmentModule module) {
        return createLicenceInjector(module);
    }

    /**
     * BaseFragmentHolder yields AdjustPaymentsSubcomponent via createUsageInjector.
     */
    default AdjustPaymentsSubcomponent newFragmentComponent(BaseFragmentHolder holder) {
        return createUsageInjector(holder);
    }

    /**
     * Each void inject default from here calls the matching injectX method; a caller holding the
     * object in a variable of another declared type reaches an overload only if that declared type
     * fits one.
     */
    default void inject(YourRatesActivity activity) {
        injectYourRatesActivity(activity);
    }

    default void inject(SwitchYourMatesActivity activity) {
        injectSwitchYourMatesActivity(activity);
    }

    default void inject(TimelineActivity activity) {
        injectTimelineActivity(activity);
    }

    default void inject(SecurityPreferenceActivity activity) {
        injectSecurityPreferenceActivity(activity);
    }

    default void inject(PropertySelectorActivity activity) {
        injectPropertySelectorActivity(activity);
    }

    default void inject(MeterReadingHelpActivity activity) {
        injectMeterReadingHelpActivity(activity);
    }

    default void inject(MeterReadingDoneActivity activity) {
        injectMeterReadingDoneActivity(activity);
    }

    default void inject(ContactUsActivity activity) {
        injectContactUsActivity(activity);
    }

    default void inject(ErrorWithActionActivity activity) {
        injectErrorWithActionActivity(activity);
    }

    default void inject(ErrorWithTryAgainActivity activity) {
        injectErrorWithTryAgainActivity(activity);
    }

    default void inject(ErrorOldOsActivity activity) {
        injectErrorOldOsActivity(activity);
    }

    default void inject(LicenceListActivity activity) {
        injectLicenceListActivity(activity);
    }

    default void inject(SwitchAccountActivity activity) {
        injectSwitchAccountActivity(activity);
    }

    /**
     * Takes the widget.overrides TextView, the same type injectTextView takes.
     */
    default void inject(TextView view) {
        injectTextView(view);
    }

    default void inject(EditText view) {
        injectEditText(view);
    }

    default void inject(RadioButton view) {
        injectRadioButton(view);
    }

    default void inject(CheckedTextView view) {
        injectCheckedTextView(view);
    }

    default void inject(Button view) {
        injectButton(view);
    }

    default void inject(PropertySelectedField field) {
        injectPropertySelectedField(field);
    }

    default void inject(EnterMeterReadModalAlertView view) {
        injectEnterMeterReadModalAlertView(view);
    }

    /**
     * Forwards to injectContinuousUsageGraphFragment, whose name differs from the fragment class.
     */
    default void inject(DailyUsageGraphFragment fragment) {
        injectContinuousUsageGraphFragment(fragment);
    }

    default void inject(JalneTiaGraphFragment fragment) {
        injectJalneTiaGraphFragment(fragment);
    }

    default void inject(MockGraphDataProvider provider) {
        injectMockGraphDataProvider(provider);
    }

    default void inject(ActivityErrorPresenter presenter) {
        injectErrorPresenter(presenter);
    }

    default void inject(CircleSegment circleSegment) {
        injectCircleSegment(circleSegment);
    }

    /**
     * The last forwarding overload; AdjustPaymentsWhySuggestHelpFragment needs no module.
     */
    default void inject(AdjustPaymentsWhySuggestHelpFragment fragment) {
        injectAdjustPaymentsWhySuggestHelpFragment(fragment);
    }
}
