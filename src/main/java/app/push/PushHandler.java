/*
 * Wires the push library in its constructor, then serves three entry points. onNotificationOpened
 * stores the opened notification as pendingNotification and starts the app. buildIntent turns a
 * destination into that screen's intent. onEvent marks the device registered in the user session.
 * The channel and notification listeners are given this handler, while the two loggers get
 * nothing. configure sets the environment separately.
 */
package app.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.urbanairship.UAirship;
import com.urbanairship.push.PushManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import analytics.AnalyticsTracker;
import app.callback2.ActionListener;
import app.results.DeviceRegisteredEvent;
import nz.co.alvorio.android.core.ActionCallback;
import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.core.Environment;
import nz.co.alvorio.android.core.TimeoutDetector;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.model.Destination;
import nz.co.alvorio.android.ui.home.HomeActivity;
import nz.co.alvorio.android.ui.login.EnterPinActivity;
import nz.co.alvorio.android.ui.timeline.TimelineActivity;
import push.PendingNotification;

/**
 * Push notifications: registers the app's listeners with the push library, keeps the notification
 * the user opened until a screen shows it, builds the intent for its destination, and records when
 * the server has this device's push channel.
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

        // The app's side of the push library: its channel, its pushes and the notifications opened.
        UAirship airship = UAirship.takeOff(application);
        airship.h.addChannelListener(new ChannelRegistrationListener(this));
        PushManager push = airship.getPushManager();
        push.addPushListener(new PushMessageLogger());
        push.addPushTokenListener(new TokenUpdateLogger());
        push.setNotificationListener(new NotificationListener(this));
    }

    /** Points push handling at the given server environment. */
    public void configure(Environment environment, Context context) {
        this.environment = environment;
    }

    /**
     * The user opened a notification: it is kept for the screen that shows it, its event is handed
     * on to be marked read, and the app opens for it, through the PIN screen when a PIN is set.
     * False for one without a destination, which the push library opens as a plain start.
     */
    public boolean onNotificationOpened(Bundle extras, int notificationId) {
        NotificationArgs args;
        try {
            args = new NotificationArgs(extras);
        } catch (IllegalArgumentException e) {
            // An unreadable extras bundle returns false before anything changes: no pending
            // notification, no event and no activity.
            return false;
        }
        // Replaces any earlier pending notification, so only the latest opened one waits to be
        // shown.
        pendingNotification = new PendingNotification(args.destination, args.text, extras, notificationId);
        // -1 marks extras without an event object, and those are not passed to events.
        if (args.eventObjectId != -1) {
            events.onEvent(args);
        }
        // FLAG_ACTIVITY_NEW_TASK is needed because the start is made from the application context
        // rather than an activity; the intent also carries isNtfctn set to true.
        Intent intent = userSession.usesPin ? new Intent(application, EnterPinActivity.class) : HomeActivity.createIntent(application);
        application.startActivity(intent.putExtra("isNtfctn", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    /**
     * The screen for a notification's destination: the shop, meter readings and rewards through
     * the home screen's deeplinks, the selected account's timeline directly, anything else the home
     * screen.
     */
    public Intent buildIntent(Context context, String message, Bundle payload, Destination destination,
            int notificationId) {
        Intent intent;
        // Switching on a null destination throws NullPointerException, so callers must pass one.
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
                        .putExtra("extra_account_number", userSession.getSelectedAccountNumber());
                break;
            default:
                intent = HomeActivity.createIntent(context);
                break;
        }
        // The payload is copied in first, so the message under "a" and notification_id overwrite
        // any payload keys with the same names.
        if (payload != null) {
            intent.putExtras(payload);
        }
        return intent.putExtra("a", message).putExtra("notification_id", notificationId);
    }

    private static Intent deeplink(Context context, String path) {
        // The path has no scheme; the home screen receives it as the data of an ACTION_VIEW
        // intent.
        return HomeActivity.createIntent(context).setAction(Intent.ACTION_VIEW).setData(Uri.parse(path));
    }

    /** The server now has this device's push channel (see ChannelRegistrationListener). */
    @Subscribe
    public void onEvent(DeviceRegisteredEvent registered) {
        // EventBus delivers DeviceRegisteredEvent here only once this object is registered with a
        // bus. The flag is written while holding the session's monitor, and persist(true) runs
        // after that lock is released.
        synchronized (userSession) {
            userSession.deviceRegistered = true;
        }
        userSession.persist(true);
    }
}
