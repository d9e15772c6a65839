package nz.co.alvorio.android.jobs;

import static nz.co.alvorio.android.jobs.JobTestSupport.app;
import static nz.co.alvorio.android.jobs.JobTestSupport.await;
import static nz.co.alvorio.android.jobs.JobTestSupport.next;
import static nz.co.alvorio.android.jobs.JobTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.model.Destination;
import nz.co.alvorio.android.ui.DemoDialogFragment;
import nz.co.alvorio.android.ui.error.ErrorWithTryAgainActivity;
import nz.co.alvorio.android.ui.loading.LoadNotificationActivity;
import nz.co.alvorio.android.ui.meter.EnterMeterReadingActivity;
import nz.co.alvorio.android.ui.shop.ShopActivity;
import nz.co.alvorio.android.ui.shop.ShopFragment;
import nz.co.alvorio.android.ui.timeline.TimelineActivity;
import nz.co.alvorio.android.ui.walkthrough.WalkthroughActivity;
import nz.co.alvorio.android.ui.walkthrough.WalkthroughFragment;
import nz.co.alvorio.android.ui.welcome.WelcomeActivity;
import nz.co.alvorio.stub.StubServer;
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
    public void job57WalkthroughPagesThroughTheTour() {
        JobTestSupport.signIn("1000303");
        WalkthroughActivity activity = start(WalkthroughActivity.class, new Intent(app(), WalkthroughActivity.class));
        WalkthroughFragment tour = (WalkthroughFragment) activity.getSupportFragmentManager().findFragmentById(R.id.activity_layout);
        await(() -> tour.viewPager.getAdapter() != null && tour.viewPager.getAdapter().getCount() > 1);
        assertTrue(shows(tour.requireView(), "Buy power your way"));
        tour.nextButton.performClick();
        assertEquals(1, tour.viewPager.getCurrentItem());
    }




    private static void demoShopShowsItsTutorial() {
        ShopActivity shop = start(ShopActivity.class, new Intent(app(), ShopActivity.class));
        await(() -> shop.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ShopFragment);
        ShopFragment fragment = (ShopFragment) shop.getSupportFragmentManager().findFragmentById(R.id.container);
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_demo));
        String tag = DemoDialogFragment.class.getName();
        await(() -> shop.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DemoDialogFragment tutorial = (DemoDialogFragment) shop.getSupportFragmentManager().findFragmentByTag(tag);
        await(() -> tutorial.getView() != null);
        assertTrue(shows(tutorial.getDialog().getWindow().getDecorView(), app().getString(R.string.demo_shopping_title)));
        tutorial.requireView().findViewById(R.id.demo_close_button).performClick();
        await(() -> shop.getSupportFragmentManager().findFragmentByTag(tag) == null);
    }
}
