package nz.co.alvorio.android.module;

import android.content.Context;

import app.ui.sidenav.RelativeTimeFormatter;

import nz.co.alvorio.android.core.UserSession;

import meterreading.MeterReadingChecker;

/**
 * Builds the MeterReadingChecker from the context, session, crash reporter and time formatter.
 */
public final class TrackerFactory implements di.Factory {
    public final inject.DependencyProvider<Context> contextProvider;
    public final inject.DependencyProvider<UserSession> coreProvider;
    public final inject.DependencyProvider<reporting.CrashReporter> crashReporterProvider;
    public final inject.DependencyProvider<RelativeTimeFormatter> formatterProvider;

    public TrackerFactory(inject.DependencyProvider<Context> contextProvider, inject.DependencyProvider<UserSession> coreProvider, inject.DependencyProvider<reporting.CrashReporter> crashReporterProvider, inject.DependencyProvider<RelativeTimeFormatter> formatterProvider) {
        this.contextProvider = contextProvider;
        this.coreProvider = coreProvider;
        this.crashReporterProvider = crashReporterProvider;
        this.formatterProvider = formatterProvider;
    }

    @Override
    public final Object get() {
        // All four providers are resolved in order on every get(), so each call gives a new
        // checker.
        Context contextProvider = this.contextProvider.get();
        UserSession coreProvider = this.coreProvider.get();

        reporting.CrashReporter crashReporter = this.crashReporterProvider.get();

        RelativeTimeFormatter formatter = this.formatterProvider.get();

        return new MeterReadingChecker(contextProvider, coreProvider, crashReporter, formatter);
    }
}
