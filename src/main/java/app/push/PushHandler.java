package app.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import analytics.AnalyticsTracker;
import app.callback2.ActionListener;
import app.results.TextHolder;
import nz.co.alvorio.android.core.ActionCallback;
import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.core.Environment;
import nz.co.alvorio.android.core.TimeoutDetector;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.model.Destination;
import nz.co.alvorio.android.ui.home.HomeActivity;
import nz.co.alvorio.android.ui.timeline.TimelineActivity;
import push.PendingNotification;

/**
 * Push notifications: keeps the one the user opened until a screen shows it, builds the intent
 * for its destination, and records when the server has this device's push channel.
 */
public final class PushHandler {

    public final AlvorioApplication application;
    public final UserSession userSession;
    public final EventBus bus;
    public final ActionCallback dataCleaner;
    public final TimeoutDetector timeoutDetector;
    public final AnalyticsTracker analytics;
    public final ActionListener events;

    /** The opened notification not shown yet, or null. */
    public PendingNotification pendingNotification;

    /** The server environment pushes come from. */
    public Environment environment;

    public PushHandler(AlvorioApplication application, UserSession userSession, EventBus bus,
            ActionCallback dataCleaner, TimeoutDetector timeoutDetector, AnalyticsTracker analytics,
            ActionListener events) {
        this.application = application;
        this.userSession = userSession;
        this.bus = bus;
        this.dataCleaner = dataCleaner;
        this.timeoutDetector = timeoutDetector;
        this.analytics = analytics;
        this.events = events;
    }

    /** Points push handling at the given server environment. */
    public void configure(Environment environment, Context context) {
        this.environment = environment;
    }

    /**
     * The screen for a notification's destination: the shop, meter readings and rewards through
     * the home screen's deeplinks, the timeline directly, anything else the home screen.
     */
    public Intent buildIntent(Context context, String message, Bundle payload, Destination destination,
            int notificationId) {
        Intent intent;
        switch (destination) {
            case SHOP:
                intent = deeplink(context, "/shop");
                break;
            case READING:
                intent = deeplink(context, "/reports/meter_readings");
                break;
            case REWARDS:
                intent = deeplink(context, "/friends");
                break;
            case TIMELINE:
                intent = new Intent(context, TimelineActivity.class)
                        .putExtra("extra_account_number", userSession.getAccountNumber());
                break;
            default:
                intent = HomeActivity.createIntent(context);
                break;
        }
        if (payload != null) {
            intent.putExtras(payload);
        }
        return intent.putExtra("a", message).putExtra("notification_id", notificationId);
    }

    private static Intent deeplink(Context context, String path) {
        return HomeActivity.createIntent(context).setAction(Intent.ACTION_VIEW).setData(Uri.parse(path));
    }

    /** The server now has this device's push channel (see ChannelRegistrationListener). */
    @Subscribe
    public void onEvent(TextHolder registeredChannel) {
        synchronized (userSession) {
            userSession.deviceRegistered = true;
        }
        userSession.persist(true);
    }
}
