/*
 * Declares factories that each take a module, holder or args object and return a narrower injector
 * for one screen, plus two void methods that take a HomeActivity and an AnnotationDetailFragment
 * directly. The method names do not always match the screen served; the return type decides it.
 */
package app.di;

import app.jalnetia.graph.GraphFragmentCallback;
import app.jalnetia.graph.GraphFragmentPair;
import app.jalnetia.graph.StatisticsFragmentCallback;
import app.jalnetia.graph.StatisticsFragmentPair;
import nz.co.alvorio.android.interactor.InteractorFragmentModule;
import nz.co.alvorio.android.module.AnnotationFragmentModule;
import nz.co.alvorio.android.module.AnnotationSingleHolder;
import nz.co.alvorio.android.module.BaseFragmentHolder;
import nz.co.alvorio.android.module.ScreenArgs;
import nz.co.alvorio.android.module.JalneTiaFragmentModule;
import nz.co.alvorio.android.ui.dailyusage.AnnotationDetailFragment;
import nz.co.alvorio.android.ui.home.HomeActivity;
import settings.SettingsFragmentModule;

public interface AccountSelectorInjector {

    SettingsSubcomponent createSettingsSubcomponent(SettingsFragmentModule settingsFragmentModule);

    /**
     * Returns another factory rather than an injector:
     * BalanceSubcomponentFactory.createBalanceInjector then turns a BalanceFragmentHolder into the
     * BalanceFragmentInjector, so reaching BalanceFragment takes two calls.
     */
    BalanceSubcomponentFactory createLoaderSubcomponent(androidx.work.impl.z_2 loaderModule);

    /**
     * AppComponent.createUsageInjector takes the same BaseFragmentHolder type but returns
     * AdjustPaymentsSubcomponent, so which component is asked decides which screen the holder
     * serves.
     */
    InsightsFragmentInjector createUsageSubcomponent(BaseFragmentHolder usageFragmentModule);

    NotificationSubcomponent createNotificationSubcomponent(ScreenArgs notificationFragmentModule);

    BalanceStatsP4FragmentInjector createInteractorSubcomponent(InteractorFragmentModule interactorFragmentModule);

    GraphFragmentCallback createChartSubcomponent(GraphFragmentPair chartFragmentPresenterModule);

    StatisticsFragmentCallback createStatsSubcomponent(StatisticsFragmentPair statsFragmentPresenterModule);

    AnnotationSubcomponent createAnnotationSubcomponent(AnnotationFragmentModule annotationFragmentModule);

    JalneTiaFragmentInjector createMeterSubcomponent(JalneTiaFragmentModule meterFragmentModule);

    AnnotationSingleFragmentInjector createPaymentSubcomponent(AnnotationSingleHolder paymentFragmentModule);

    void injectHomeActivity(HomeActivity activity);

    void injectAnnotationDetailFragment(AnnotationDetailFragment annotationDetailFragment);

}
