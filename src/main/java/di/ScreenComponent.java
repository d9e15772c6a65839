/*
 * Hands out the injectors for the fragments on the home screen. Each plus call takes the holder,
 * module or pair that carries a fragment's inputs and returns the injector that fills that
 * fragment. Three plus methods are left for the implementing class. The rest are default methods
 * that forward to create or inject methods inherited from AccountSelectorInjector, the only
 * interface this one extends.
 */
package di;

import app.di.AccountSelectorInjector;
import app.di.AnnotationSingleFragmentInjector;
import app.di.BalanceFragmentInjector;
import app.di.InsightsFragmentInjector;
import app.di.Injector;
import app.di.JalneTiaFragmentInjector;
import app.di.NotificationSubcomponent;
import app.jalnetia.graph.GraphFragmentCallback;
import app.jalnetia.graph.GraphFragmentPair;
import app.jalnetia.graph.StatisticsFragmentCallback;
import app.jalnetia.graph.StatisticsFragmentPair;
import nz.co.alvorio.android.module.AnnotationSingleHolder;
import nz.co.alvorio.android.module.BalanceFragmentHolder;
import nz.co.alvorio.android.module.BaseFragmentHolder;
import nz.co.alvorio.android.module.JalneTiaFragmentModule;
import nz.co.alvorio.android.module.ScreenArgs;
import nz.co.alvorio.android.module.SummaryFragmentModule;
import nz.co.alvorio.android.ui.dailyusage.AnnotationDetailFragment;
import nz.co.alvorio.android.ui.dashboard.summary.SummaryFragment;
import nz.co.alvorio.android.ui.home.HomeActivity;
import nz.co.alvorio.android.ui.solar.SolarFragment;

/**
 * The home screen's component, built from a HomeActivityModule: HomeActivity holds it, and the
 * fragments it hosts take it from their context under the names they call.
 */
public interface ScreenComponent extends AccountSelectorInjector {

    /**
     * Overloads of plus are chosen by the argument's static type, so each holder type leads to
     * exactly one injector.
     */
    BalanceFragmentInjector plus(BalanceFragmentHolder holder);

    Injector<SummaryFragment> plus(SummaryFragmentModule module);

    Injector<SolarFragment> plus(invoiceProvider.ActivityResultHandler handler);

    /**
     * Forwards to the inherited injectHomeActivity, so callers use one inject name for both the
     * activity and the detail fragment.
     */
    default void inject(HomeActivity activity) {
        injectHomeActivity(activity);
    }

    default void inject(AnnotationDetailFragment fragment) {
        injectAnnotationDetailFragment(fragment);
    }

    default InsightsFragmentInjector plus(BaseFragmentHolder holder) {
        return createUsageSubcomponent(holder);
    }

    default NotificationSubcomponent plus(ScreenArgs args) {
        return createNotificationSubcomponent(args);
    }

    default AnnotationSingleFragmentInjector plus(AnnotationSingleHolder holder) {
        return createPaymentSubcomponent(holder);
    }

    /**
     * The JalneTia methods have their own names instead of overloading plus, and each forwards to
     * its own inherited create method.
     */
    default JalneTiaFragmentInjector plusJalneTia(JalneTiaFragmentModule module) {
        return createMeterSubcomponent(module);
    }

    default GraphFragmentCallback plusJalneTiaGraph(GraphFragmentPair pair) {
        return createChartSubcomponent(pair);
    }

    default StatisticsFragmentCallback plusJalneTiaStatistics(StatisticsFragmentPair pair) {
        return createStatsSubcomponent(pair);
    }
}
