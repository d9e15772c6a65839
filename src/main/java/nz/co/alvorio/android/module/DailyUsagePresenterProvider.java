/*
 * Assembles a DailyUsagePresenter on each get() call from a ScreenArgs holder and fourteen
 * providers. Every provider is resolved once per call, in field order, and each result is cast to
 * the type the presenter expects. A provider of the wrong type therefore surfaces as a
 * ClassCastException at that point, not at compile time. The holder's two slots supply the
 * fragment arguments.
 */
package nz.co.alvorio.android.module;

import analytics.AnalyticsTracker;
import chart.ChartSelector;
import period.PeriodModel;
import colour.ColourProvider;
import dagger.internal.Factory;
import org.greenrobot.eventbus.EventBus;
import app.crypto.BillingUnitFormatter;
import javax.inject.Provider;
import meterreading.AnnotationPreferences;

import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.interactor.CategoriesInteractor2;
import nz.co.alvorio.android.interactor.DailyUsageInteractor;
import nz.co.alvorio.android.interactor.HalfHourUsageInteractor;
import nz.co.alvorio.android.interactor.UsageInteractor;
import nz.co.alvorio.android.presenter.DailyUsagePresenter;
import nz.co.alvorio.android.ui.dailyusage.DailyUsageFragment;
import nz.co.alvorio.android.ui.dailyusage.DailyUsageLoadingListener;

public final class DailyUsagePresenterProvider implements Factory {
    /**
     * Its first and second slots are both cast to DailyUsageFragment and passed as the presenter's
     * first two arguments.
     */
    public final ScreenArgs moduleHolder;
    public final Provider<PeriodModel> usageProvider;
    /**
     * Supplies the EventBus the presenter receives.
     */
    public final Provider<EventBus> rateProvider;
    public final Provider<BillingUnitFormatter> providerD;
    public final Provider<ChartSelector> providerE;
    public final Provider<DailyUsageLoadingListener> fragmentProvider;
    /**
     * Six dependencies come from concrete provider classes instead of Provider, so the constructor
     * accepts only those classes for them; their get() results are still cast, and a mismatch
     * fails there.
     */
    public final ConstantProvider rateHelperProvider;
    public final CategoriesProvider interactorProvider;
    public final Provider<UserSession> coreProvider;
    /**
     * providerJ and providerK both supply an AnalyticsTracker; their order decides which tracker
     * fills each of the presenter's two tracker slots, and the compiler cannot catch a swap.
     */
    public final Provider<AnalyticsTracker> providerJ;
    public final Provider<AnalyticsTracker> providerK;
    /**
     * Yields the AnnotationPreferences that PreferencesStoreProvider builds, a new instance on
     * each call.
     */
    public final PreferencesStoreProvider meterProvider;
    public final HalfHourInteractorProvider tariffProvider;
    public final SharedPreferencesProvider priceProvider;
    public final DailyUsageProvider rateInteractorProvider;

    public DailyUsagePresenterProvider(
            ScreenArgs moduleHolder,
            Provider usageProvider,
            Provider rateProvider,
            Provider providerD,
            Provider providerE,
            Provider fragmentProvider,
            ConstantProvider rateHelperProvider,
            CategoriesProvider interactorProvider,
            Provider coreProvider,
            Provider providerJ,
            Provider providerK,
            PreferencesStoreProvider meterProvider,
            HalfHourInteractorProvider tariffProvider,
            SharedPreferencesProvider priceProvider,
            DailyUsageProvider rateInteractorProvider) {
        this.moduleHolder = moduleHolder;
        this.usageProvider = usageProvider;
        this.rateProvider = rateProvider;
        this.providerD = providerD;
        this.providerE = providerE;
        this.fragmentProvider = fragmentProvider;
        this.rateHelperProvider = rateHelperProvider;
        this.interactorProvider = interactorProvider;
        this.coreProvider = coreProvider;
        this.providerJ = providerJ;
        this.providerK = providerK;
        this.meterProvider = meterProvider;
        this.tariffProvider = tariffProvider;
        this.priceProvider = priceProvider;
        this.rateInteractorProvider = rateInteractorProvider;
    }

    @Override
    public final Object get() {
        // Resolution order follows the fields, not the presenter's parameter list, where the
        // EventBus comes before the PeriodModel.
        PeriodModel periodModel = (PeriodModel) usageProvider.get();
        EventBus eventBus = (EventBus) rateProvider.get();
        BillingUnitFormatter formatter = (BillingUnitFormatter) providerD.get();
        ChartSelector selector = (ChartSelector) providerE.get();
        DailyUsageLoadingListener listener = (DailyUsageLoadingListener) fragmentProvider.get();
        // Colours come from rateHelperProvider and the categories interactor from
        // interactorProvider; the casts fix what each must return.
        ColourProvider colourProvider = (ColourProvider) rateHelperProvider.get();
        CategoriesInteractor2 categoriesInteractor = (CategoriesInteractor2) interactorProvider.get();
        UserSession userSession = (UserSession) coreProvider.get();
        AnalyticsTracker analyticsTrackerA = (AnalyticsTracker) providerJ.get();
        AnalyticsTracker analyticsTrackerB = (AnalyticsTracker) providerK.get();
        AnnotationPreferences annotationPreferences = (AnnotationPreferences) meterProvider.get();
        HalfHourUsageInteractor halfHourUsageInteractor = (HalfHourUsageInteractor) tariffProvider.get();
        DailyUsageInteractor dailyUsageInteractor = (DailyUsageInteractor) priceProvider.get();
        UsageInteractor usageInteractor = (UsageInteractor) rateInteractorProvider.get();

        // Both fragment arguments are read from the same holder at call time, so a holder whose
        // slots are not fragments fails here.
        ScreenArgs holder = this.moduleHolder;
        return new DailyUsagePresenter(
                (DailyUsageFragment) holder.first,
                (DailyUsageFragment) holder.second,
                eventBus,
                periodModel,
                formatter,
                selector,
                listener,
                colourProvider,
                categoriesInteractor,
                userSession,
                analyticsTrackerA,
                analyticsTrackerB,
                annotationPreferences,
                halfHourUsageInteractor,
                dailyUsageInteractor,
                usageInteractor);
    }
}
