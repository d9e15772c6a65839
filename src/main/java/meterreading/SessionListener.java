/*
 * Offers three hooks to the session flow. check does nothing, launch starts the home screen from
 * the given activity, and onLoggedIn finishes the login activity.
 */
package meterreading;

import android.app.Activity;

import nz.co.alvorio.android.ui.home.HomeActivity;

/**
 * Moves a signed-in user on from the start and login screens.
 */
public final class SessionListener {
    /**
     * Stored at construction; none of the methods here read it.
     */
    public final Object owner;

    public SessionListener(Object owner) {
        this.owner = owner;
    }

    /**
     * At start the caller itself routes to the PIN or home screen, so there is nothing more to do
     * here.
     */
    public void check(Activity activity) {
    }

    /**
     * A registered user goes straight to the home screen.
     */
    public void launch(Activity activity) {
        // Only starts the home screen; nothing here finishes the calling activity.
        activity.startActivity(HomeActivity.createIntent(activity));
    }

    /**
     * The login screen is done once the user is signed in; the caller has already started the
     * next screen. The activity may be null when login was started without one.
     */
    public void onLoggedIn(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }
}
