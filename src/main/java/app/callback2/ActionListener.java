/*
 * Callback contract that receives either a plain text message or a push notification's arguments.
 */
package app.callback2;

import app.push.NotificationArgs;

public interface ActionListener {

    void onMessage(String message);

    void onEvent(NotificationArgs notification);

}
