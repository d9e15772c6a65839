/*
 * Trampoline screen that turns a notification waiting in PushHandler into a launch Intent, or
 * opens the home screen when none is waiting, and then finishes itself. The pending notification
 * is consumed once: the handler's field is cleared as soon as its Intent is built.
 */
package nz.co.alvorio.android.ui.loading;

import push.PendingNotification;
import app.push.PushHandler;

import android.content.Intent;
import android.os.Bundle;

import nz.co.alvorio.android.model.Destination;
import nz.co.alvorio.android.ui.BaseActivity;
import nz.co.alvorio.android.ui.home.HomeActivity;

public class LoadNotificationActivity extends BaseActivity {

    public PushHandler pushHandler;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills pushHandler, so it must run before that field is read below.
        getAlvorioApp().component.injectLoadNotificationActivity(this);

        setContentView(2131558738);

        PushHandler pushHandler = this.pushHandler;
        PendingNotification pending = pushHandler.pendingNotification;
        Intent intent = null;
        if (pending != null) {
            Destination destination = pending.destination;
            int notificationId = pending.notificationId;
            intent = pushHandler.buildIntent(this, pending.message, pending.payload, destination, notificationId)
                    .putExtra("INTENT_IS_FROM_PUSH_BROKER", true);
            // Clearing the field means a later launch of this activity goes home instead of
            // replaying the same notification.
            pushHandler.pendingNotification = null;
        }

        // Fall back to the home screen when there is no pending notification
        Intent onStart;
        if (intent == null) {
            onStart = HomeActivity.createIntent(this)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            onStart = intent;
        }
        this.startActivity(onStart);
        // Finishing straight after starting the target keeps this screen off the back stack.
        finish();
    }

}
