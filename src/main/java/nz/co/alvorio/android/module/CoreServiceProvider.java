package nz.co.alvorio.android.module;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

import events.EventBus;
import factory.Factory;
import factory.SetProvider;
import inject.DependencyProvider;
import nz.co.alvorio.android.core.UserSession;

/**
 * Factory that builds a UserSession from the event bus, context, a set of entries and shared
 * preferences.
 */
public final class CoreServiceProvider implements Factory {

    public final ApplicationHolder module;
    public final DependencyProvider<EventBus> apiProvider;
    public final DependencyProvider<Context> contextProvider;
    public final SetProvider setProvider;
    public final DependencyProvider<SharedPreferences> preferencesProvider;

    public CoreServiceProvider(
            ApplicationHolder module,
            DependencyProvider apiProvider,
            DependencyProvider contextProvider,
            SetProvider setProvider,
            DependencyProvider preferencesProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
        this.contextProvider = contextProvider;
        this.setProvider = setProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public Object get() {
        // Providers are resolved in constructor order before the module check, so a null module
        // fails only after all four calls.
        EventBus api = apiProvider.get();
        Context context = contextProvider.get();
        Set container = (Set) setProvider.get();
        SharedPreferences preferences = preferencesProvider.get();
        // null check on the module
        module.getClass();

        return new UserSession(api, context, container, preferences);
    }
}
