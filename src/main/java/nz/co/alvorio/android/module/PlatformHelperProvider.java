/*
 * Picks a NotificationRestrictionChecker by Android version, building each from the provided
 * Context. API level 28 (P) or above gets a BackgroundRestrictionChecker, while a device on API 27
 * gets a SystemNotificationChecker. get fetches the Context and delegates to the static
 * createPlatformHelper, which can also be called directly.
 */
package nz.co.alvorio.android.module;

import android.content.Context;
import android.os.Build;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.settings.BackgroundRestrictionChecker;
import app.settings.NotificationRestrictionChecker;
import app.settings.SystemNotificationChecker;

public final class PlatformHelperProvider implements Factory {

    public final ApplicationHolder module;
    public final Provider<Context> contextProvider;

    public PlatformHelperProvider(ApplicationHolder module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static NotificationRestrictionChecker createPlatformHelper(ApplicationHolder module, Context context) {
        NotificationRestrictionChecker proxy = null;
        // Throws NullPointerException when module is null, before any checker is built.
        module.getClass();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            proxy = new BackgroundRestrictionChecker(context);
        } else {
            proxy = new SystemNotificationChecker(context);
        }
        return proxy;
    }

    @Override
    public Object get() {
        Context context = this.contextProvider.get();
        return createPlatformHelper(module, context);
    }
}
