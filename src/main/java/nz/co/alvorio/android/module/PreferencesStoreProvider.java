/*
 * Builds a new AnnotationPreferences on each get() call from a Context, SharedPreferences and
 * PreferencesSettings, each taken from its own provider in that order.
 */
package nz.co.alvorio.android.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;
import meterreading.AnnotationPreferences;
import prefs.PreferencesSettings;

public final class PreferencesStoreProvider implements Factory {
    /**
     * Supplies the Context that AnnotationPreferences receives first.
     */
    public final Provider<Context> contextProvider;
    public final Provider<SharedPreferences> preferencesProvider;
    public final Provider<PreferencesSettings> settingsProvider;

    public PreferencesStoreProvider(ScreenArgs screenArgs, Provider<Context> contextProvider,
            Provider<SharedPreferences> preferencesProvider,
            Provider<PreferencesSettings> settingsProvider) {
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object get() {
        // The three providers are resolved in the order of the constructor arguments they fill, so
        // any side effects of their get() calls run in that sequence.
        Context context = contextProvider.get();
        SharedPreferences preferences = preferencesProvider.get();
        PreferencesSettings settings = settingsProvider.get();
        return new AnnotationPreferences(context, preferences, settings);
    }
}
