package nz.co.alvorio.android.module;

import android.content.Context;
import android.content.SharedPreferences;

import di.Factory;
import inject.DependencyProvider;
import meterreading.AnnotationPreferences;
import prefs.PreferencesSettings;

/**
 * Builds AnnotationPreferences from a context, shared preferences and settings. Each get() returns
 * a new instance.
 */
public final class PreferencesStoreProvider implements Factory {
    public final DependencyProvider<Context> contextProvider;
    public final DependencyProvider<SharedPreferences> preferencesProvider;
    public final DependencyProvider<PreferencesSettings> settingsProvider;

    /**
     * The screenArgs parameter is accepted but not stored, so it has no effect on what get()
     * returns.
     */
    public PreferencesStoreProvider(ScreenArgs screenArgs, DependencyProvider<Context> contextProvider,
            DependencyProvider<SharedPreferences> preferencesProvider,
            DependencyProvider<PreferencesSettings> settingsProvider) {
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object get() {
        Context context = contextProvider.get();
        SharedPreferences preferences = preferencesProvider.get();
        PreferencesSettings settings = settingsProvider.get();
        return new AnnotationPreferences(context, preferences, settings);
    }
}
