/* Stand-in for the Urban Airship SDK (com.urbanairship), which no registry serves; written from the app's callers. */
package com.urbanairship.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.urbanairship.UAirship;

/**
 * Where a tap on a notification that PushManager posted lands: hands the push to the app's
 * notification listener and, when the listener opens nothing itself, starts the app's launch
 * screen. Shows nothing.
 */
public class NotificationProxyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle push = getIntent().getBundleExtra(PushManager.EXTRA_PUSH_BUNDLE);
        int id = getIntent().getIntExtra(PushManager.EXTRA_NOTIFICATION_ID, 0);
        i_2 listener = UAirship.i().getPushManager().notificationListener;
        if (listener == null || !listener.onNotificationOpened(new PushMessage(push), id)) {
            Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (launch != null) {
                startActivity(launch);
            }
        }
        finish();
    }
}
