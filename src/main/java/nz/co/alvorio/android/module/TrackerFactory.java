/*
 * Creates a MeterReadingChecker from four injected values: a Context, the UserSession, a
 * CrashReporter and a RelativeTimeFormatter. Each get reads the providers in that order and builds
 * a fresh checker without keeping it.
 */
package nz.co.alvorio.android.module;

import android.content.Context;

import app.ui.sidenav.RelativeTimeFormatter;

import nz.co.alvorio.android.core.UserSession;

import meterreading.MeterReadingChecker;

public final class TrackerFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<Context> contextProvider;
    public final javax.inject.Provider<UserSession> coreProvider;
    public final javax.inject.Provider<app.logging.CrashReporter> crashReporterProvider;
    public final javax.inject.Provider<RelativeTimeFormatter> formatterProvider;

    public TrackerFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<UserSession> coreProvider, javax.inject.Provider<app.logging.CrashReporter> crashReporterProvider, javax.inject.Provider<RelativeTimeFormatter> formatterProvider) {
        this.contextProvider = contextProvider;
        this.coreProvider = coreProvider;
        this.crashReporterProvider = crashReporterProvider;
        this.formatterProvider = formatterProvider;
    }

    @Override
    public final Object get() {
        // This local reuses the field name contextProvider but holds the Context itself, not the
        // provider; the same holds for coreProvider below.
        Context contextProvider = this.contextProvider.get();
        UserSession coreProvider = this.coreProvider.get();

        app.logging.CrashReporter crashReporter = this.crashReporterProvider.get();

        RelativeTimeFormatter formatter = this.formatterProvider.get();

        // No module is null-checked here; only the four provided values reach the checker.
        return new MeterReadingChecker(contextProvider, coreProvider, crashReporter, formatter);
    }
}
