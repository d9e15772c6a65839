/*
 * One factory with three bindings, fixed by constructor overload. Kind 0 builds a
 * DailyUsageInteractor, kind 1 a MyDevicesRepository, and kind 2 returns the default
 * SharedPreferences for a Context. The provider and owner fields change meaning with the kind, and
 * get casts them to match, so a factory only works for the binding its constructor chose.
 */
package nz.co.alvorio.android.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import nz.co.alvorio.android.interactor.DailyUsageInteractor;
import nz.co.alvorio.android.repository.DailyUsageRepository;
import nz.co.alvorio.android.repository.MyDevicesRepository;
import nz.co.alvorio.android.services.LoginService;
import app.logging.CrashReporter;
import app.rx2.SchedulerProvider;

public final class SharedPreferencesProvider implements Factory {

    /**
     * A Provider of CrashReporter for kind 0, a Provider of SchedulerProvider for kind 1, and the
     * ApplicationHolder itself for kind 2.
     */
    public final Object owner;
    /**
     * Yields a DailyUsageRepository for kind 0, a LoginService for kind 1 and a Context for kind
     * 2.
     */
    public final Provider provider;
    public final int kind;

    public SharedPreferencesProvider(DailyUsageModule module, Provider serviceProvider,
                                     Provider threadProvider) {
        kind = 0;

        provider = serviceProvider;
        owner = threadProvider;
    }

    public SharedPreferencesProvider(
            Provider provider, Provider owner) {
        kind = 1;

        this.provider = provider;
        this.owner = owner;
    }

    public SharedPreferencesProvider(ApplicationHolder module, Provider provider) {
        kind = 2;

        owner = module;
        this.provider = provider;
    }

    @Override
    public Object get() {

        switch (kind) {
            case 0: {
                return new DailyUsageInteractor((DailyUsageRepository) provider.get(),
                        (CrashReporter) ((Provider) owner).get());
            }
            case 1: {
                return new MyDevicesRepository((LoginService) provider.get(),
                        (SchedulerProvider) ((Provider) owner).get());
            }
            default: {
                Context context = (Context) provider.get();
                // null check on the module
                ((ApplicationHolder) owner).getClass();
                // Runs after the module check, so a null ApplicationHolder throws before any
                // preferences are opened.
                SharedPreferences proxyGet =
                        PreferenceManager.getDefaultSharedPreferences(context);

                Preconditions.checkNotNull(proxyGet, "Cannot return null from a non-@Nullable @Provides method");

                return proxyGet;
            }
        }
    }
}
