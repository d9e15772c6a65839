/* Stand-in for Raygun's crash reporter (com.raygun.raygun4android), which no registry serves; written from the app's callers. */
package com.raygun.raygun4android;

import android.app.Application;
import android.util.Log;

import java.util.List;

/**
 * Nothing is sent anywhere: a reported error is written to the Android log with the user and tags
 * set here, and crash reporting leaves the platform's own crash handling in place.
 */
public final class RaygunClient {
    private static final String TAG = "Raygun";
    private static String sUser;
    private static List<?> sTags;

    private RaygunClient() {
    }

    public static void init(Application application) {
        Log.i(TAG, "Reports are logged only; no Raygun service in this build");
    }

    public static void enableCrashReporting() {
    }

    public static void setUser(String user) {
        sUser = user;
    }

    public static void setTags(List<?> tags) {
        sTags = tags;
    }

    public static void send(Throwable throwable) {
        Log.w(TAG, "Error report (user " + sUser + ", tags " + sTags + ")", throwable);
    }
}
