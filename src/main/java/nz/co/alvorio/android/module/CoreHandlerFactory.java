package nz.co.alvorio.android.module;

import app.crypto.ConfigProvider;

import handlers.HandlerContext;

import nz.co.alvorio.android.core.CoreHandler;
import nz.co.alvorio.android.core.UserSession;

/**
 * Builds the CoreHandler from the session, config, handler context and crash reporter.
 */
public final class CoreHandlerFactory implements dagger.internal.Factory {
    public final ApplicationHolder module;
    public final javax.inject.Provider<UserSession> coreProvider;
    public final javax.inject.Provider<ConfigProvider> configProvider;
    public final javax.inject.Provider<HandlerContext> handlerContextProvider;
    public final javax.inject.Provider<app.logging.CrashReporter> crashReporterProvider;

    public CoreHandlerFactory(ApplicationHolder applicationHolder, javax.inject.Provider<UserSession> coreProvider, javax.inject.Provider<ConfigProvider> configProvider, javax.inject.Provider<HandlerContext> handlerContextProvider, javax.inject.Provider<app.logging.CrashReporter> crashReporterProvider) {
        this.module = applicationHolder;
        this.coreProvider = coreProvider;
        this.configProvider = configProvider;
        this.handlerContextProvider = handlerContextProvider;
        this.crashReporterProvider = crashReporterProvider;
    }

    @Override
    public final Object get() {
        // Every dependency is resolved before the module null check, so provider side effects
        // happen even if the module is null.
        UserSession session = this.coreProvider.get();
        ConfigProvider config = this.configProvider.get();
        HandlerContext handlerContext = this.handlerContextProvider.get();
        app.logging.CrashReporter crashReporter = this.crashReporterProvider.get();
        // Throws NullPointerException when the module is null, so a CoreHandler is never built
        // without it.
        this.module.getClass();
        return new CoreHandler(session, config, handlerContext, crashReporter);
    }
}
