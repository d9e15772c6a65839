package nz.co.alvorio.android.jobs;

import static nz.co.alvorio.android.jobs.JobTestSupport.app;
import static nz.co.alvorio.android.jobs.JobTestSupport.await;
import static nz.co.alvorio.android.jobs.JobTestSupport.find;
import static nz.co.alvorio.android.jobs.JobTestSupport.shows;
import static nz.co.alvorio.android.jobs.JobTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.ui.DemoDialogFragment;
import nz.co.alvorio.android.ui.error.ErrorWithTryAgainActivity;
import nz.co.alvorio.android.ui.home.HomeActivity;
import nz.co.alvorio.android.ui.loading.LoadNotificationActivity;
import nz.co.alvorio.android.ui.timeline.TimelineActivity;
import nz.co.alvorio.android.ui.walkthrough.WalkthroughActivity;
import nz.co.alvorio.android.ui.walkthrough.WalkthroughFragment;
import nz.co.alvorio.android.ui.welcome.WelcomeActivity;
import nz.co.alvorio.stub.StubServer;
import app.push.NotificationArgs;
import push.PendingNotification;

/** Jobs 56-59 and 61: welcome, walkthrough, error screens, opening a push, demo tutorials. */
@RunWith(RobolectricTestRunner.class)
public class MiscJobsTest {

    private StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void job56FirstLoadOfAVanillaAccountShowsTheWelcome() {
        JobTestSupport.signIn("1000101").hasSeenVanillaWelcome = false;
        Robolectric.buildActivity(HomeActivity.class, HomeActivity.createIntentForSection(app(), R.id.usage)).setup();
        WelcomeActivity activity = start(WelcomeActivity.class, started(WelcomeActivity.class));
        await(() -> shows(activity.getWindow().getDecorView(), "Welcome to Alvorio"));
    }

    @Test
    public void job57WalkthroughPagesThroughTheTour() {
        JobTestSupport.signIn("1000303");
        WalkthroughActivity activity = start(WalkthroughActivity.class, new Intent(app(), WalkthroughActivity.class));
        WalkthroughFragment tour = (WalkthroughFragment) activity.getSupportFragmentManager().findFragmentById(R.id.activity_layout);
        await(() -> tour.viewPager.getAdapter() != null && tour.viewPager.getAdapter().getCount() > 1);
        assertTrue(shows(tour.requireView(), "Buy power your way"));
        tour.nextButton.performClick();
        assertEquals(1, tour.viewPager.getCurrentItem());
    }

    @Test
    public void job58UnreachableServerOffersTryAgain() {
        JobTestSupport.signIn("1000101");
        server.stop();
        server = null;
        HomeActivity home = start(HomeActivity.class, HomeActivity.createIntentForSection(app(), R.id.usage));
        Intent error = started(ErrorWithTryAgainActivity.class);
        ErrorWithTryAgainActivity activity = start(ErrorWithTryAgainActivity.class, error);
        assertTrue(shows(activity.getWindow().getDecorView(), app().getString(R.string.invalid_request_message)));
        activity.findViewById(R.id.button_error_page_try_again).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        shadowOf(home).receiveResult(error, Activity.RESULT_OK, null);
        assertFalse(home.isFinishing());
    }

    @Test
    public void job59OpenedPushGoesToItsDestination() {
        JobTestSupport.signIn("1000101");
        Bundle push = new Bundle();
        push.putString("d", "5");
        push.putString("a", "Your statement is ready");
        push.putString("event_object_id", "7");
        // The push SDK (a stand-in here) hands the opened push to the handler; the tap opens home with isNtfctn.
        NotificationArgs args = new NotificationArgs(push);
        app().environmentSwitcher.pendingNotification = new PendingNotification(args.destination, args.text, push, 7);
        Robolectric.buildActivity(HomeActivity.class, HomeActivity.createIntent(app()).putExtra("isNtfctn", true)).setup();
        LoadNotificationActivity loader = start(LoadNotificationActivity.class, started(LoadNotificationActivity.class));
        Intent target = started(TimelineActivity.class);
        assertEquals("Your statement is ready", target.getStringExtra("a"));
        assertEquals("7", target.getStringExtra("event_object_id"));
        assertTrue(loader.isFinishing());
    }

    @Test
    public void job61DemoHomeShowsItsTutorial() {
        app().session.setDemoMode(true);
        try {
            HomeActivity home = start(HomeActivity.class, HomeActivity.createIntentForSection(app(), R.id.usage));
            Toolbar toolbar = find(home.getWindow().getDecorView(), Toolbar.class);
            await(() -> toolbar.getMenu().findItem(R.id.menu_tutorial) != null);
            assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menu_tutorial, 0));
            String tag = DemoDialogFragment.class.getName();
            await(() -> home.getSupportFragmentManager().findFragmentByTag(tag) != null);
            DemoDialogFragment tutorial = (DemoDialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag);
            await(() -> tutorial.getView() != null);
            String firstPage = app().getResources().getStringArray(R.array.tutorial_home_b)[0];
            await(() -> shows(tutorial.getDialog().getWindow().getDecorView(), firstPage));
            tutorial.requireView().findViewById(R.id.demo_close_button).performClick();
            await(() -> home.getSupportFragmentManager().findFragmentByTag(tag) == null);
        } finally {
            app().setMockMode(false);
        }
    }
}
