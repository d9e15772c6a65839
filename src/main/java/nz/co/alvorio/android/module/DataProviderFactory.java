/*
 * Builds a DataProvider from an EventBus, a UserSession, four interactors, a CacheCleaner and a
 * CrashReporter, then subscribes the new instance to the bus before returning it. The interactors
 * come from concrete factory classes and must be cast down from Object, while the other
 * dependencies come from typed Providers. Every dependency is fetched on each get call, so a fresh
 * DataProvider is made and registered each time.
 */
package nz.co.alvorio.android.module;

import app.logging.CrashReporter;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Factory;
import nz.co.alvorio.android.core.CacheCleaner;
import nz.co.alvorio.android.core.DataProvider;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.interactor.AccountReviewsInteractor2;
import nz.co.alvorio.android.interactor.AlertsInteractor;
import nz.co.alvorio.android.interactor.GetCustomerInteractor;
import nz.co.alvorio.android.interactor.ProductsInteractor;
import javax.inject.Provider;

public final class DataProviderFactory
        implements Factory {
    public final AppModule module;
    public final Provider<EventBus> factoryProvider;
    public final Provider<UserSession> appStateProvider;
    /**
     * Expected to yield an AccountReviewsInteractor2; the cast in get fails with
     * ClassCastException otherwise.
     */
    public final AccountReviewsInteractorProvider loginInteractorFactory;
    public final CustomerInteractorFactory shopperInteractorFactory;
    public final AlertsInteractorProvider shoppingInteractorFactory;
    public final ProductsInteractorProvider walletInteractorFactory;
    public final Provider<CacheCleaner> sessionProvider;
    public final Provider<CrashReporter> ratesProvider;

    public DataProviderFactory(AppModule module, Provider<EventBus> factoryProvider, Provider<UserSession> appStateProvider,
                               AccountReviewsInteractorProvider loginInteractorFactory,
                               CustomerInteractorFactory shopperInteractorFactory,
                               AlertsInteractorProvider shoppingInteractorFactory,
                               ProductsInteractorProvider walletInteractorFactory,
                               Provider<CacheCleaner> sessionProvider,
                               Provider<CrashReporter> ratesProvider) {
        this.module = module;
        this.factoryProvider = factoryProvider;
        this.appStateProvider = appStateProvider;
        this.loginInteractorFactory = loginInteractorFactory;
        this.shopperInteractorFactory = shopperInteractorFactory;
        this.shoppingInteractorFactory = shoppingInteractorFactory;
        this.walletInteractorFactory = walletInteractorFactory;
        this.sessionProvider = sessionProvider;
        this.ratesProvider = ratesProvider;
    }

    @Override
    public final Object get() {
        EventBus bus = factoryProvider.get();
        UserSession appState = appStateProvider.get();
        // Each of these casts assumes the factory returns exactly the interactor type named; a
        // mismatch surfaces here as ClassCastException rather than at construction.
        AccountReviewsInteractor2 accessLoginInteractor = (AccountReviewsInteractor2) loginInteractorFactory.get();
        GetCustomerInteractor shopperInteractor = (GetCustomerInteractor) shopperInteractorFactory.get();
        AlertsInteractor shoppingInteractor = (AlertsInteractor) shoppingInteractorFactory.get();
        ProductsInteractor productsInteractor = (ProductsInteractor) walletInteractorFactory.get();
        CacheCleaner cacheCleaner = sessionProvider.get();
        CrashReporter billsInteractor = ratesProvider.get();
        // Throws NullPointerException if the module is null; it runs after every dependency has
        // already been fetched, so those fetches still happen first.
        module.getClass();
        // Arguments must stay in this order to match the DataProvider constructor; the
        // CrashReporter is passed last.
        DataProvider instance = new DataProvider(bus, appState, accessLoginInteractor, shopperInteractor, shoppingInteractor, productsInteractor, cacheCleaner, billsInteractor);
        // Registration is what makes the instance receive events posted to the bus; greenrobot
        // EventBus throws if DataProvider declares no @Subscribe methods. Because each call
        // creates a new object, the same instance is never registered twice here.
        bus.register(instance);
        return instance;
    }
}
