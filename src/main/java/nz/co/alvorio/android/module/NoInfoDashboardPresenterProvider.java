/*
 * Builds a new ShopDrawerController on each get. It uses a Context, an EventBus, a UserSession and
 * an AnalyticsTracker fetched from their providers, plus an activity taken from the g_2 module.
 * The four providers are called first, in that order, before the module is touched.
 */
package nz.co.alvorio.android.module;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;
import dagger.internal.Factory;
import javax.inject.Provider;
import ui.navigation.ShopDrawerController;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.ui.dashboard.NoInfoDashboardActivity;
import analytics.AnalyticsTracker;

public final class NoInfoDashboardPresenterProvider implements Factory {
    public final com.google.gson.internal.g_2 module;
    public final Provider<Context> contextProvider;
    public final Provider<EventBus> dependencyProvider;
    public final Provider<UserSession> coreProvider;
    /**
     * Supplies the AnalyticsTracker, which is handed last to the controller.
     */
    public final Provider<AnalyticsTracker> apiProvider;

    public NoInfoDashboardPresenterProvider(
            com.google.gson.internal.g_2 module, Provider<Context> contextProvider,
            Provider<EventBus> dependencyProvider,
            Provider<UserSession> core, Provider<AnalyticsTracker> api
    ) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.dependencyProvider = dependencyProvider;
        this.coreProvider = core;
        this.apiProvider = api;
    }

    @Override
    public Object get() {
        Context context = contextProvider.get();
        EventBus eventBus = dependencyProvider.get();
        UserSession core = coreProvider.get();
        AnalyticsTracker analyticsTracker = apiProvider.get();

        com.google.gson.internal.g_2 module = this.module;
        // The module's e field must hold a NoInfoDashboardActivity, or the cast throws
        // ClassCastException; a null module throws NullPointerException here.
        return new ShopDrawerController((NoInfoDashboardActivity) module.e, context, eventBus, core, analyticsTracker);
    }
}
