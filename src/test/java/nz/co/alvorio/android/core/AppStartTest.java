/*
 * Robolectric creates the application named in the manifest, so the test reads that application's
 * injected fields directly. It then builds StartActivity from a launcher intent. Finally it checks
 * that the activity shares the application's objects and hands over to IntroActivity.
 */
package nz.co.alvorio.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import di.AppComponent2;
import nz.co.alvorio.android.ui.login.StartActivity;
import nz.co.alvorio.android.ui.register.IntroActivity;

/**
 * The app starts as the launcher starts it: the application builds the production component and
 * is injected by it, and StartActivity, injected through the component, sends an unregistered user
 * to the intro.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startActivityRoutesAnUnregisteredUserToTheIntro() {
        AlvorioApplication app = (AlvorioApplication) RuntimeEnvironment.getApplication();
        // Checks the component's type, and checks that injection filled these fields before any
        // activity existed.
        assertTrue(app.component instanceof AppComponent2);
        assertNotNull(app.bus);
        assertNotNull(app.timeoutDetector);
        assertNotNull(app.endPoint.url);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class, launch).setup().get();

        // assertSame, not equals: the activity must hold the very instances the application holds,
        // so both share one session, and the application's bus object also serves as the
        // activity's usageReporter.
        assertSame(app.session, activity.session);
        assertSame(app.bus, activity.usageReporter);
        assertNotNull(activity.lockChecker);
        assertNotNull(activity.analytics);
        // StartActivity has written pref_device_key to its preferences by the end of setup.
        assertTrue(activity.prefs.contains("pref_device_key"));
        // Robolectric only records started activities, so the handover is read from the
        // application's shadow; the start activity also finishes itself, leaving the intro on top.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
