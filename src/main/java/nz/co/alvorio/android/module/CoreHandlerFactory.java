package nz.co.alvorio.android.module;

import app.crypto.ConfigProvider;

import handlers.HandlerContext;

import nz.co.alvorio.android.core.CoreHandler;
import nz.co.alvorio.android.core.UserSession;

/**
 * Builds the CoreHandler from the session, config, handler context and crash reporter.
 */
public final class CoreHandlerFactory implements di.Factory {
    public final ApplicationHolder module;
    public final inject.DependencyProvider<UserSession> coreProvider;
    public final inject.DependencyProvider<ConfigProvider> configProvider;
    public final inject.DependencyProvider<HandlerContext> handlerContextProvider;
    public final inject.DependencyProvider<reporting.CrashReporter> crashReporterProvider;

    public CoreHandlerFactory(ApplicationHolder applicationHolder, inject.DependencyProvider<UserSession> coreProvider, inject.DependencyProvider<ConfigProvider> configProvider, inject.DependencyProvider<HandlerContext> handlerContextProvider, inject.DependencyProvider<reporting.CrashReporter> crashReporterProvider) {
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
        reporting.CrashReporter crashReporter = this.crashReporterProvider.get();
        // Throws NullPointerException when the module is null, so a CoreHandler is never built
        // without it.
        this.module.getClass();
        return new CoreHandler(session, config, handlerContext, crashReporter);
    }
}
