/* Stand-in for the Urban Airship SDK (com.urbanairship), which no registry serves; written from the app's callers. */
package com.urbanairship.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's push side: posts a received push that has an alert as a notification, tells the push
 * listeners of each push and the token listeners of a new push token, and keeps the notification
 * listener that NotificationProxyActivity hands an opened notification to.
 */
public class PushManager {
    static final String EXTRA_PUSH_BUNDLE = "com.urbanairship.push.EXTRA_PUSH_MESSAGE_BUNDLE";
    static final String EXTRA_NOTIFICATION_ID = "com.urbanairship.push.NOTIFICATION_ID";
    private static final String NOTIFICATION_CHANNEL = "com.urbanairship.default";

    private final Context context;
    private final List<k_2> pushListeners = new CopyOnWriteArrayList<>();
    private final List<x_2> tokenListeners = new CopyOnWriteArrayList<>();
    i_2 notificationListener;
    private int lastNotificationId;

    public PushManager(Context context) {
        this.context = context;
    }

    public void addPushListener(k_2 listener) {
        pushListeners.add(listener);
    }

    public void addPushTokenListener(x_2 listener) {
        tokenListeners.add(listener);
    }

    public void setNotificationListener(i_2 listener) {
        notificationListener = listener;
    }

    /** The device has a new push token. */
    public void onPushTokenUpdated() {
        for (x_2 listener : tokenListeners) {
            listener.a();
        }
    }

    /** A push the push service delivered to this device. */
    public void onPushReceived(PushMessage message) {
        boolean posted = message.getAlert() != null;
        if (posted) {
            int id = ++lastNotificationId;
            Intent open = new Intent(context, NotificationProxyActivity.class)
                    .putExtra(EXTRA_PUSH_BUNDLE, message.getPushBundle())
                    .putExtra(EXTRA_NOTIFICATION_ID, id)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
            int icon = context.getApplicationInfo().icon;
            NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            manager.createNotificationChannel(new NotificationChannelCompat.Builder(NOTIFICATION_CHANNEL,
                    NotificationManagerCompat.IMPORTANCE_DEFAULT).setName("Notifications").build());
            manager.notify(id, new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL)
                    .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                    .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                    .setContentText(message.getAlert())
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(context, id, open, flags))
                    .build());
        }
        for (k_2 listener : pushListeners) {
            listener.a(message, posted);
        }
    }
}
