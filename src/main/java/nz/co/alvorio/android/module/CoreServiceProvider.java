/*
 * Builds a new UserSession on each get from an EventBus, a Context, a Set and SharedPreferences,
 * taking each from its provider in that order. The ApplicationHolder is only checked for null and
 * contributes nothing else.
 */
package nz.co.alvorio.android.module;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import dagger.internal.Factory;
import javax.inject.Provider;
import nz.co.alvorio.android.core.UserSession;

public final class CoreServiceProvider implements Factory {

    public final ApplicationHolder module;
    public final Provider<EventBus> apiProvider;
    public final Provider<Context> contextProvider;
    /**
     * A raw Provider whose result get casts to Set; any other type fails with ClassCastException.
     */
    public final Provider setProvider;
    public final Provider<SharedPreferences> preferencesProvider;

    public CoreServiceProvider(
            ApplicationHolder module,
            Provider apiProvider,
            Provider contextProvider,
            Provider setProvider,
            Provider preferencesProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
        this.contextProvider = contextProvider;
        this.setProvider = setProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public Object get() {
        EventBus api = apiProvider.get();
        Context context = contextProvider.get();
        Set container = (Set) setProvider.get();
        SharedPreferences preferences = preferencesProvider.get();
        // null check on the module
        module.getClass();

        // All four providers have already been called by the time the module check can throw.
        return new UserSession(api, context, container, preferences);
    }
}
