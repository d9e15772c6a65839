package app.di;

import delegates.DoubleValueDelegate;
import delegates.LegendBinder;
import app.ui.binding.AlertButtonHolder;
import app.ui.binding.CallbackHolder;
import app.ui.binding.ImageViewHolder;
import app.ui.binding.LayoutHolder;
import app.ui.binding.ObjectPairHolder;
import app.ui.binding.ObservableHolder;
import app.ui.binding.OptionalHolder;
import app.ui.binding.PairHolder;
import contact.ContactDetailsSubcomponent;
import device.DeviceModule;
import device.DeviceSubcomponent;
import error.ErrorPresenter;
import feature.FeatureModule;
import form.FormKeyModule;
import healthcheck.HealthCheckModule;
import layout.LayoutSubcomponent;
import licence.LicenceModule;
import mates.MatesModule;
import mates.MatesScreen;
import mates.MatesSubcomponent;
import mates.SwitchYourMatesModule;
import menu.MenuModule;
import menu.MenuSubcomponent;
import meter.MeterRatesModule;
import nz.co.alvorio.android.core.BusEventHandler;
import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.interactor.ChangePaymentDateChoosePaymentAmountModule;
import nz.co.alvorio.android.interactor.NotificationSettingsSubscriber;
import nz.co.alvorio.android.module.AnnotationFragmentHolder;
import nz.co.alvorio.android.module.BaseFragmentHolder;
import nz.co.alvorio.android.module.BaseFragmentHolder2;
import nz.co.alvorio.android.module.EmptyModule;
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
import payment.ChangePaymentDateModule;
import payment.MakePaymentModule;
import modules.SwitchAccountModule;
import rates.RatesFragmentModule;
import security.SecuritySettingsModule;
import settings.SettingsFragmentModule;
import startup.StartupSubcomponent;
import store.ConsumerStoreModule;
import app.di.MeterRatesInjector;
import tariff.TariffFragmentModule;
import tariff.TariffInjector;
import tracking.TrackingModule;
import tracking.TrackingSubcomponent;
import update.UpdateAvailableAlertModule;
import legend.UsageCircleLegendPresenter;

/**
 * Root component. Factory methods take one module or holder and return a child injector. The
 * method name often differs from the returned type, so callers must go by the return type and
 * parameter type, not the name. The plain inject methods need no module.
 */
public interface AppComponent {

    /**
     * The only factory here that takes no argument.
     */
    StartupSubcomponent createStartupComponent();
    /**
     * Returns a ShopFragmentInjector built from a ShopFragmentModule, despite the shopping-cart
     * name.
     */
    ShopFragmentInjector createShoppingCartDialogInjector(ShopFragmentModule shopFragmentModule);

    /**
     * ObservableHolder is also accepted by createAnnotationInjector and
     * createNotificationsInjector, so the return type picks the injector.
     */
    NoInfoDashboardFragmentInjector createNavigationDrawerInjector(ObservableHolder observableHolder);

    /**
     * Both this and createMyDevicesInjector take OptionalHolder but return different injectors, a
     * PaymentPlanCardView one and a WalkthroughPageView one.
     */
    PaymentPlanCardViewInjector createMyDevicesFragmentInjector(OptionalHolder optionalHolder);

    WalkthroughPageViewInjector createMyDevicesInjector(OptionalHolder optionalHolder);

    ProductItemInjector createProductItemViewInjector(ObjectHolder objectHolder);

    AlertViewInjector createAlertViewInjector(AlertButtonHolder alertButtonHolder);

    WebAuthActivityInjector createWebAuthInjector(WebAuthArgs webAuthArgs);

    /**
     * DoubleValueDelegate serves both this WalkthroughFragment injector and the
     * PaymentOptionsActivity one below.
     */
    WalkthroughFragmentInjector createContactUsInjector(DoubleValueDelegate contactUsModule);

    PaymentOptionsSubcomponent createPaymentOptionsInjector(DoubleValueDelegate paymentOptionsModule);

    /**
     * LegendBinder is shared with createLegalInjector, which returns a UsageCircleLegendInjector.
     */
    PaymentOptionsListSubcomponent createPaymentOptionsListInjector(LegendBinder paymentOptionsPaymentOptionsListFragmentModule);

    /**
     * ImageViewHolder is shared with createAgreeTermsInjector.
     */
    InsightsStatsFragmentInjector createBalanceStatsInjector(ImageViewHolder imageViewHolder);

    UsageCircleLegendInjector createLegalInjector(LegendBinder savingsFragmentModule);

    /**
     * Returns a ShoppingCartEmptyInjector from a FragmentHolder; createIntroInjector takes the
     * same holder type.
     */
    ShoppingCartEmptyInjector createSettingsInjector(FragmentHolder fragmentHolder);

    /**
     * Takes com.google.gson.internal.g_2; createDashboardSummaryInjector takes the same type.
     */
    NoInfoDashboardActivityInjector createActivityInjector(com.google.gson.internal.g_2 activityModule);

    /**
     * LicenceModule builds both a LegalFragmentInjector here and a ShoppingCartFragmentInjector in
     * createLicenceInjector.
     */
    LegalFragmentInjector createLegalFragmentInjector(LicenceModule activityModule);

    /**
     * Injects into a BusEventHandler, separate from injectAlvorioApplication below.
     */
    void injectAlvorioApplicationDependencies(BusEventHandler application);

    ShoppingCartFragmentInjector createLicenceInjector(LicenceModule licenceActivityModule);

    DevelopmentSettingsSubcomponent createTermsInjector(WalkthroughClickListenerHolder developmentSettingsFragmentModule);

    /**
     * Returns a SwitchAccountViewInjector, which injects MainPreferenceFragment.
     */
    SwitchAccountViewInjector createChangePinInjector(SettingsFragmentModule changePinFragmentModule);

    /**
     * EmptyModule gives a BaseActivityInjector with no screen-specific arguments.
     */
    BaseActivityInjector createInstallUpdateInjector(EmptyModule emptyModule);

    /**
     * Returns an InstallUpdateAlertSubcomponent from InstallUpdateAlertArgs.
     */
    InstallUpdateAlertSubcomponent createAdjustPaymentsInjector(InstallUpdateAlertArgs adjustPaymentsActivitySubcomponent);

    /**
     * BaseFragmentHolder here yields the AdjustPaymentsFragment injector.
     */
    AdjustPaymentsSubcomponent createUsageInjector(BaseFragmentHolder adjustPaymentsFragmentSubcomponent);

    /**
     * Entry to the home-screen factories declared in AccountSelectorInjector.
     */
    AccountSelectorInjector createScreenComponentFactory(HomeActivityModule module);

    AccountViewInjector createProductDetailInjector(ProductDetailHolder productDetailHolder);

    /**
     * Returns an EnterMeterReadingSubcomponent from an EnterMeterReadingModule.
     */
    EnterMeterReadingSubcomponent createCheckoutInjector(EnterMeterReadingModule shoppingCartActivitySubcomponent);

    MovingActivitySubcomponent createMovingInjector(MovingActivityModeHolder movingActivity);

    /**
     * Both this and createMovingFragmentInjector take BaseFragmentHolder2; this one returns
     * ContactDetailsSubcomponent.
     */
    ContactDetailsSubcomponent createMovingActivityInjector(BaseFragmentHolder2 switchAccountHolder);

    ContactUsSubcomponent createMovingFragmentInjector(BaseFragmentHolder2 contactUsHolder);

    ContactUsMessageSubcomponent createContactUsMessageInjector(ObjectHolder objectHolder);

    ProductDollarsDialogFragmentInjector createProductDollarsInjector(ProductDollarsHolder dollarsHolder);

    /**
     * MiniStatementP4Args builds the MiniStatementP4Fragment injector.
     */
    MiniStatementP4FragmentInjector createShoppingCartEmptyInjector(MiniStatementP4Args shoppingCartEmptyArgs);

    IntroFragmentInjector createIntroInjector(FragmentHolder componentFactory);

    ForgotPasswordFragmentInjector createForgotPasswordInjector(ForgotPasswordModule forgotPasswordModule);

    /**
     * The module here is a UsageCircleLegendPresenter instance.
     */
    WelcomeActivityInjector createWelcomeInjector(UsageCircleLegendPresenter module);

    /**
     * An EnterCredentialsHolder builds the DashboardInjector.
     */
    DashboardInjector createDashboardInjector(EnterCredentialsHolder enterCredentialsHolder);

    NavigationDrawerFragmentInjector createDashboardFragmentInjector(NavigationDrawerModule navigationDrawerModule);

    /**
     * Returns AccountSelectorOverviewInjector, which injects ChangePinActivity.
     */
    AccountSelectorOverviewInjector createAnnotationInjector(ObservableHolder observable);

    ResetPinActivityInjector createResetPinInjector(ResetPinModule resetPinModule);

    MakePaymentSubcomponent createMakePaymentInjector(MakePaymentModule module);

    NotificationsPreferenceInjector createPreferencesInjector(PairHolder pairHolder);

    /**
     * Returns the shopping-cart results injector.
     */
    ShoppingCartResultsFragmentInjector createPaymentsInjector(ShoppingCartResultsFragmentModule shoppingCartResultsFragmentModule);

    HelpSubcomponent createHelpInjector(HelpModule helpModule);

    ShopDrawerFragmentInjector createShopDrawerInjector(ShopDrawerFragmentModule shopDrawerFragmentModule);

    UpdateAvailableAlertSubcomponent createUpdateAlertInjector(UpdateAvailableAlertModule installUpdateAlertFragmentComponent);

    /**
     * A HealthCheckModule builds the HealthCheckCardView injector.
     */
    HealthCheckCardViewInjector createSummaryInjector(HealthCheckModule provider);

    SettingsFragmentInjector createBaseInjector(SecuritySettingsModule baseSettingsFragmentSubcomponent);

    /**
     * A NotificationSettingsSubscriber is passed in as the module.
     */
    ProductItemValueP4Injector createProductItemValueInjector(NotificationSettingsSubscriber mainPreferenceFragmentSubcomponent);

    SendFeedbackInjector createShoppingCartInjector(SendFeedbackFragmentModule sendFeedbackFragmentSubcomponent);

    /**
     * AnnotationFragmentHolder builds the AnnotationFragment injector.
     */
    AnnotationFragmentInjector createInsightsInjector(AnnotationFragmentHolder insightsFragmentSubcomponent);

    YourRatesInjector createRatesInjector(RatesFragmentModule ratesFragmentModule);

    PropertySelectorOverviewInjector createPropertySelectorOverviewInjector(PropertySelectorHolder propertySelectorHolder);

    SummaryInjector createPowerpacksUsedInjector(PowerpacksUsedHolder powerpacksUsedHolder);

    /**
     * Takes com.google.gson.internal.f_2 and returns a TimelineFragmentInjector.
     */
    TimelineFragmentInjector createWalkthroughInjector(com.google.gson.internal.f_2 walkthroughFragmentSubcomponent);

    /**
     * SwitchAccountModule is shared with createMeterReadingDoneInjector; the return type selects
     * which is built.
     */
    SwitchAccountInjector createMeterReadingDataInjector(SwitchAccountModule meterReadingDataFragmentSubcomponent);

    /**
     * MeterReadingModule yields the meter reading data entry injector.
     */
    MeterReadingDataEntryFragmentInjector createChoosePaymentsInjector(MeterReadingModule choosePaymentsFragmentSubcomponent);

    MeterReadingDoneFragmentInjector createMeterReadingDoneInjector(SwitchAccountModule meterReadingDoneFragmentSubcomponent);

    UsageStatsInjector createStatsInjector(UsageStatsModule usageStatsFragmentSubcomponent);

    /**
     * Takes androidx.work.impl.utils.k_2 and returns the ShopActivity injector.
     */
    SideNavigationInjector createSideNavigationInjector(androidx.work.impl.utils.k_2 shopDrawerFragmentComponent);

    TariffInjector createTariffInjector(TariffFragmentModule tariffFragmentModule);

    ProfilerSubcomponent createProfilerInjector(ProfilerModule module);

    SwitchYourMatesInjector createJalneTiaInjector(SwitchYourMatesModule module);

    MeterRatesInjector createMetricsInjector(MeterRatesModule module);

    /**
     * Takes com.google.gson.internal.e_2 and returns the MyDevicesActivity injector.
     */
    MyDevicesActivityInjector createDevicesInjector(com.google.gson.internal.e_2 switchAccountActivitySubcomponent);

    /**
     * Returns the PaymentMethodSelectionDialog injector.
     */
    PaymentMethodSelectionInjector createMeterReadingInjector(PaymentMethodDialogHolder paymentMethodDialogHolder);

    ChangePaymentDateCalendarSubcomponent createNotificationsInjector(ObservableHolder changePaymentDateCalendarFragmentSubcomponent);

    ChoosePaymentsAmountSubcomponent createChangePaymentsInjector(ChangePaymentDateChoosePaymentAmountModule changePaymentDateChoosePaymentAmountFragmentSubcomponent);

    /**
     * PeriodDataModule yields the ChooseReceiptPaymentsFragment injector.
     */
    PaymentSummarySubcomponent createShoppingCartFragmentInjector(PeriodDataModule chooseReceiptPaymentsFragmentSubcomponent);

    /**
     * ChangePaymentDateModule yields the ChangePaymentDateActivity injector.
     */
    ChangePaymentDateSubcomponent createPowerpacksInjector(ChangePaymentDateModule powerpacksFragmentSubcomponent);

    AgreeTermsSubcomponent createAgreeTermsInjector(ImageViewHolder agreeTermsActivitySubcomponent);

    DeviceSubcomponent createDeviceInjector(DeviceModule module);

    FormKeySubcomponent createFormKeyInjector(FormKeyModule module);

    EnterMfaSubcomponent createEnterMfaInjector(EnterMfaModule module);

    MenuSubcomponent createMenuInjector(MenuModule module);

    LayoutSubcomponent createLayoutInjector(LayoutHolder layoutHolder);

    DashboardSummaryInjector createDashboardSummaryInjector(com.google.gson.internal.g_2 module);

    UsageDetailsInjector createUsageDetailsInjector(ObjectPairHolder objectPairHolder);

    MatesSubcomponent createMatesInjector(MatesModule module);

    PaymentViewInjector createPaymentViewInjector(ConsumerStoreModule module);

    FeatureSubcomponent createFeatureInjector(FeatureModule module);

    AccountPreferencesSubcomponent createAccountPreferencesInjector(CallbackHolder callbackHolder);

    TrackingSubcomponent createTrackingInjector(TrackingModule module);

    /**
     * Direct inject methods for classes that need only root-scoped bindings.
     */
    void injectSavingsAndCreditText(SavingsAndCreditText savingsAndCreditText);

    void injectProductDetailActivity(ProductDetailActivity productDetailActivity);

    void injectErrorPresenter(ErrorPresenter errorPresenter);

    void injectMockGraphDataProvider(MockGraphDataProvider mockGraphDataProvider);

    void injectJalneTiaGraphFragment(JalneTiaGraphFragment jalneTiaGraphFragment);

    void injectIntegerPromptDialogFragment(IntegerPromptDialogFragment integerPromptDialogFragment);

    void injectBaseActivityWithMenu(BaseActivityWithMenu baseActivityWithMenu);
    /**
     * Custom widget overrides are injected one type at a time.
     */
    void injectTextView(TextView textView);

    void injectEditText(EditText editText);

    void injectRadioButton(RadioButton radioButton);

    void injectCheckedTextView(CheckedTextView checkedTextView);

    void injectButton(Button button);

    void injectPropertySelectedField(PropertySelectedField propertySelectedField);

    void injectYourRatesActivity(YourRatesActivity yourRatesActivity);

    /**
     * Each annotation service type gets its own inject method.
     */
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
}
