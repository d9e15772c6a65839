/*
 * Assembles an AppDependencies from four providers plus an ApplicationHolder module. Each get call
 * reads the session, config, tracker and crash reporter providers in that order, null-checks the
 * module, and then constructs a new AppDependencies.
 */
package nz.co.alvorio.android.module;

import app.crypto.ConfigProvider;

import analytics.AnalyticsTracker;

import nz.co.alvorio.android.core.AppDependencies;
import nz.co.alvorio.android.core.UserSession;

/**
 * Builds the AppDependencies from the session, config, handler context and crash reporter.
 */
public final class CoreHandlerFactory implements dagger.internal.Factory {
    /**
     * Used only for its null check; none of its members are read.
     */
    public final ApplicationHolder module;
    public final javax.inject.Provider<UserSession> coreProvider;
    public final javax.inject.Provider<ConfigProvider> configProvider;
    /**
     * Despite its name, this provider supplies the AnalyticsTracker, which AppDependencies
     * receives as its third argument.
     */
    public final javax.inject.Provider<AnalyticsTracker> handlerContextProvider;
    public final javax.inject.Provider<app.logging.CrashReporter> crashReporterProvider;

    public CoreHandlerFactory(ApplicationHolder applicationHolder, javax.inject.Provider<UserSession> coreProvider, javax.inject.Provider<ConfigProvider> configProvider, javax.inject.Provider<AnalyticsTracker> handlerContextProvider, javax.inject.Provider<app.logging.CrashReporter> crashReporterProvider) {
        this.module = applicationHolder;
        this.coreProvider = coreProvider;
        this.configProvider = configProvider;
        this.handlerContextProvider = handlerContextProvider;
        this.crashReporterProvider = crashReporterProvider;
    }

    @Override
    public final Object get() {
        // All four providers are read before the module check, so their get calls have already run
        // even when the module is null.
        UserSession session = this.coreProvider.get();
        ConfigProvider config = this.configProvider.get();
        AnalyticsTracker handlerContext = this.handlerContextProvider.get();
        app.logging.CrashReporter crashReporter = this.crashReporterProvider.get();
        // Throws NullPointerException when the module is null, so AppDependencies are never built
        // without it.
        this.module.getClass();
        // A new instance is built on every call, and nothing is cached here.
        return new AppDependencies(session, config, handlerContext, crashReporter);
    }
}
