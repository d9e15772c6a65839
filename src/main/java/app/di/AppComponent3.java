/*
 * Reuses AppComponent2's graph but overrides six service factory methods so each returns an object
 * built from mockModule. The constructor wires one asset JSON loader into two providers. The
 * loader is built from the application holder and the inherited gson. The two providers are
 * mockData, an ApiClientFactory, and mockLoader, which wraps the loader in a MockResponseLoader.
 * Customer, login and meter reading services draw on mockLoader, product and payment services on
 * mockData, and the tou service on mockModule alone.
 */
package app.di;

import com.google.crypto.tink.shaded.protobuf.c0_2;

import di.AppComponent2;
import mock.MockModule;
import mock.MockResponseLoader;
import nz.co.alvorio.android.module.ApiClientFactory;
import nz.co.alvorio.android.module.ApplicationHolder;
import nz.co.alvorio.android.module.AssetJsonLoaderFactory;
import nz.co.alvorio.android.module.AssetManagerProvider;
import nz.co.alvorio.android.module.ContactUsRepositoryProvider;
import nz.co.alvorio.android.module.EmptyModule22;
import nz.co.alvorio.android.module.EmptyModule3;
import nz.co.alvorio.android.module.MockLoginServiceProvider;
import nz.co.alvorio.android.module.NetworkModule;
import nz.co.alvorio.android.module.NotificationPreferenceRepositoryProvider;
import nz.co.alvorio.android.module.PaymentServiceProvider;
import nz.co.alvorio.android.module.SwitchingProvider;
import nz.co.alvorio.android.module.TouFactory;
import nz.co.alvorio.android.util.AssetJsonLoader;
import suppliers.SupplierModule;

import javax.inject.Provider;

/**
 * The mock (demo) component: the production graph with the services its MockModule gives, which
 * answer from the demo data in the assets instead of the network.
 */
public final class AppComponent3 extends AppComponent2 {

    final MockModule mockModule;
    final Provider mockData;
    final Provider mockLoader;

    public AppComponent3(ApplicationHolder applicationHolder, SupplierModule supplierModule, MockModule mockModule,
                         EmptyModule22 emptyModule22, EmptyModule3 emptyModule3, c0_2 analyticsModule,
                         c0_2 analyticsModule2, NetworkModule networkModule) {
        // Must come first, as Java requires; the inherited gson passed to the loader below is read
        // only after this call.
        super(applicationHolder, networkModule, analyticsModule);
        this.mockModule = mockModule;
        AssetJsonLoaderFactory loader = new AssetJsonLoaderFactory(applicationHolder,
                new AssetManagerProvider(applicationHolder), gson);
        // Feeds the product and payment factories.
        mockData = new ApiClientFactory(mockModule, loader);
        // Each get() makes a fresh MockResponseLoader around loader.get(), cast to
        // AssetJsonLoader; anything else from that provider would fail the cast at that moment.
        mockLoader = () -> new MockResponseLoader((AssetJsonLoader) loader.get());
    }

    @Override
    protected Object newCustomerService() {
        return new ContactUsRepositoryProvider(mockModule, mockLoader).get();
    }

    @Override
    protected Object newLoginService() {
        return new MockLoginServiceProvider(mockModule, mockLoader).get();
    }

    @Override
    protected Object newProductService() {
        // The 1 here and the 0 in newTouService are passed to their providers exactly as given.
        return new SwitchingProvider(mockModule, mockData, 1).get();
    }

    @Override
    protected Object newPaymentService() {
        return new PaymentServiceProvider(mockModule, mockData).get();
    }

    @Override
    protected Object newTouService() {
        return new TouFactory(mockModule, 0).get();
    }

    @Override
    protected Object newMeterReadingService() {
        return new NotificationPreferenceRepositoryProvider(mockModule, mockLoader).get();
    }
}
