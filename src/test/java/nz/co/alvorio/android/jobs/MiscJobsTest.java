/*
 * Robolectric tests for screens outside the main flows: welcome, walkthrough, error pages, opening
 * a push, the in-app update and the demo tutorial. Each test gets its own stub server, and some
 * stop it part way through. Screens are chained by building each activity from the intent the
 * previous one started. The update tests swap Play Core's fake update manager into the app's
 * Dagger component by reflection before any screen asks for update information.
 */
package nz.co.alvorio.android.jobs;

import static nz.co.alvorio.android.jobs.JobTestSupport.app;
import static nz.co.alvorio.android.jobs.JobTestSupport.await;
import static nz.co.alvorio.android.jobs.JobTestSupport.find;
import static nz.co.alvorio.android.jobs.JobTestSupport.shown;
import static nz.co.alvorio.android.jobs.JobTestSupport.shows;
import static nz.co.alvorio.android.jobs.JobTestSupport.started;
import static nz.co.alvorio.android.jobs.JobTestSupport.typePin;
import static nz.co.alvorio.android.jobs.JobTestSupport.viewed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.LocalDateTime;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import dagger.internal.DoubleCheck;
import di.AppComponent2;
import nz.co.alvorio.android.R;
import nz.co.alvorio.android.repository.AppUpdateInfoRepository;
import nz.co.alvorio.android.ui.alerts.UpdateAvailableAlertFragment;
import nz.co.alvorio.android.ui.dashboard.summary.SummaryFragment;
import nz.co.alvorio.android.ui.DemoDialogFragment;
import nz.co.alvorio.android.ui.error.ErrorCustomActivity;
import nz.co.alvorio.android.ui.error.ErrorWithActionActivity;
import nz.co.alvorio.android.ui.error.ErrorWithTryAgainActivity;
import nz.co.alvorio.android.ui.home.HomeActivity;
import nz.co.alvorio.android.model.TimeLineEvent;
import nz.co.alvorio.android.ui.loading.LoadNotificationActivity;
import nz.co.alvorio.android.ui.login.EnterPinActivity;
import nz.co.alvorio.android.ui.register.ResetPinActivity;
import nz.co.alvorio.android.ui.shop.ShopActivity;
import nz.co.alvorio.android.ui.shop.ShopFragment;
import nz.co.alvorio.android.ui.register.IntroActivity;
import nz.co.alvorio.android.ui.timeline.TimelineActivity;
import nz.co.alvorio.android.ui.timeline.TimelineFragment;
import nz.co.alvorio.android.ui.walkthrough.WalkthroughActivity;
import nz.co.alvorio.android.ui.widget.sidenavigation.SwitchAccountActivity;
import nz.co.alvorio.android.ui.widget.sidenavigation.SwitchAccountFragment;
import nz.co.alvorio.android.ui.walkthrough.WalkthroughFragment;
import nz.co.alvorio.android.ui.welcome.WelcomeActivity;
import nz.co.alvorio.stub.StubServer;
import com.urbanairship.UAirship;
import com.urbanairship.push.NotificationProxyActivity;
import com.urbanairship.push.PushMessage;

/** Jobs 56-61: welcome, walkthrough, error screens, opening a push, the in-app update, demo tutorials. */
@RunWith(RobolectricTestRunner.class)
public class MiscJobsTest {

    /**
     * Can be null during teardown, because the unreachable-server test stops it and clears the
     * field.
     */
    private StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        // The null check skips a second stop after a test has stopped the server itself.
        if (server != null) {
            server.stop();
        }
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void job56FirstLoadOfAVanillaAccountShowsTheWelcome() {
        // The flag is cleared on the value the sign-in returns, so that loading home sends the
        // user to the welcome screen.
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
        // The test waits until the pager has more than one page, so that Next has a page to move
        // to.
        await(() -> tour.viewPager.getAdapter() != null && tour.viewPager.getAdapter().getCount() > 1);
        assertTrue(shows(tour.requireView(), "Buy power your way"));
        tour.nextButton.performClick();
        // Index 1 is the tour's second page.
        assertEquals(1, tour.viewPager.getCurrentItem());
    }

    @Test
    public void job58UnreachableServerOffersTryAgain() {
        JobTestSupport.signIn("1000101");
        // The server is stopped before home loads, and the field is cleared so that teardown does
        // not stop it again.
        server.stop();
        server = null;
        HomeActivity home = start(HomeActivity.class, HomeActivity.createIntentForSection(app(), R.id.usage));
        Intent error = started(ErrorWithTryAgainActivity.class);
        ErrorWithTryAgainActivity activity = start(ErrorWithTryAgainActivity.class, error);
        assertTrue(shows(activity.getWindow().getDecorView(), app().getString(R.string.invalid_request_message)));
        activity.findViewById(R.id.button_error_page_try_again).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The try-again result goes back to home with no data, and home must stay open to retry
        // instead of closing.
        shadowOf(home).receiveResult(error, Activity.RESULT_OK, null);
        assertFalse(home.isFinishing());
    }

    /** The push service sends this push; the user taps the notification that the push library posts. */
    private static void openPush(String alert, String destination, String eventId) {
        // The bundle has the fields the push library reads: the text under both "alert" and "a",
        // the destination under "d" and the timeline event under "event_object_id".
        Bundle push = new Bundle();
        push.putString("alert", alert);
        push.putString("a", alert);
        push.putString("d", destination);
        push.putString("event_object_id", eventId);
        UAirship.i().getPushManager().onPushReceived(new PushMessage(push));
        // Takes the first posted notification, so the test needs no notification posted before the
        // push.
        Notification posted = shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        // A tap is simulated by starting the proxy with the intent that the notification's content
        // PendingIntent holds.
        start(NotificationProxyActivity.class, shadowOf(posted.contentIntent).getSavedIntent());
    }

    @Test
    public void job58ServerThatNoLongerServesThisVersionForcesTheUpgrade() {
        JobTestSupport.signIn("1000101");
        // A minimum version above the installed one makes home's load end on the upgrade error
        // screen.
        server.publishMinClientVersion("2.0.0");
        start(HomeActivity.class, HomeActivity.createIntentForSection(app(), R.id.usage));
        ErrorWithActionActivity upgrade = start(ErrorWithActionActivity.class, started(ErrorWithActionActivity.class));
        assertTrue(shows(upgrade.getWindow().getDecorView(), app().getString(R.string.activity_app_upgradeapp_button)));
        upgrade.findViewById(R.id.button).performClick();
        // The upgrade button opens the Play Store listing for this package.
        assertEquals("market://details?id=" + app().getPackageName(), viewed());
    }

    @Test
    public void job58CustomerWithNoActivePropertyIsToldSo() {
        // Signing in with email and password goes to the intro first, and the test consumes that
        // intent.
        JobTestSupport.signInScreen("lee@example.com", "letmein4").findViewById(R.id.login).performClick();
        started(IntroActivity.class);
        // home as the PIN set-up opens it
        start(HomeActivity.class, HomeActivity.createIntent(app()));
        ErrorCustomActivity error = start(ErrorCustomActivity.class, started(ErrorCustomActivity.class));
        assertTrue(shows(error.getWindow().getDecorView(),
                app().getString(R.string.powerswitch_no_properties, app().getString(R.string.brand_name))));
        // of the second and OK buttons, only Log out (the one it listens to) shows; it logs out to home's intro
        View logOut = error.findViewById(R.id.second_button);
        assertTrue(logOut.isShown() && !error.findViewById(R.id.fourth_button).isShown());
        logOut.performClick();
        // The intro flag on home's intent is how logging out lands on the intro.
        assertTrue(started(HomeActivity.class).getBooleanExtra("extra_launch_intro", false));
    }

    /**
     * Play Core's own test double, put in place of the manager that the app's component built: in the
     * component's single instance and in the update-info repository that took it at the start.
     */
    private static FakeAppUpdateManager playStore() throws ReflectiveOperationException {
        // The component field holds a DoubleCheck, whose cached "instance" is replaced so that
        // later lookups return the fake. The repository already took the real manager at startup,
        // so its field is replaced as well. Without the second step, update checks would still
        // reach the real store.
        FakeAppUpdateManager store = new FakeAppUpdateManager(app());
        Field manager = AppComponent2.class.getDeclaredField("appUpdateManager");
        Field single = DoubleCheck.class.getDeclaredField("instance");
        Method repository = AppComponent2.class.getDeclaredMethod("appUpdateInfoRepository");
        Field taken = AppUpdateInfoRepository.class.getDeclaredField("updateInfoProvider");
        // All four private members are made accessible in one call.
        AccessibleObject.setAccessible(new AccessibleObject[] {manager, single, repository, taken}, true);
        single.set(manager.get(app().component), store);
        taken.set(repository.invoke(app().component), store);
        return store;
    }

    private static UpdateAvailableAlertFragment updateOffered(FakeAppUpdateManager store) {
        store.setUpdateAvailable(10700000); // 1.70.0, two minor versions past the 1.68.7 that the app checks against
        // The update is made available before the sign-in, so the first check already sees it.
        JobTestSupport.signIn("1000101");
        // the account switcher, as home's menu opens it: the smooth-pay account's home is the summary
        SwitchAccountActivity accounts = start(SwitchAccountActivity.class, new Intent(app(), SwitchAccountActivity.class));
        // One-element arrays let the polling lambdas store what they find.
        RecyclerView[] list = new RecyclerView[1];
        await(() -> (list[0] = find(accounts, SwitchAccountFragment.class).accountList).getAdapter() != null);
        // Row 1 is the second account, and the next lines check that it is 1000202 before tapping
        // it.
        list[0].scrollToPosition(1);
        await(() -> list[0].findViewHolderForAdapterPosition(1) != null);
        View row = list[0].findViewHolderForAdapterPosition(1).itemView;
        assertTrue(JobTestSupport.text(row).contains("1000202"));
        row.performClick();
        HomeActivity home = start(HomeActivity.class, started(HomeActivity.class));
        SummaryFragment summary = shown(home, R.id.fragment_container, SummaryFragment.class);
        UpdateAvailableAlertFragment[] alert = new UpdateAvailableAlertFragment[1];
        // The offer appears as a child dialog of the summary, tagged "AppUpdateDialog". It is
        // returned only once resumed, so its buttons have views.
        await(() -> (alert[0] = (UpdateAvailableAlertFragment) summary.getChildFragmentManager().findFragmentByTag("AppUpdateDialog")) != null
                && alert[0].isResumed());
        return alert[0];
    }

    @Test
    public void job60UpdateOfferedOnTheSummaryDownloadsAndInstalls() throws Exception {
        FakeAppUpdateManager store = playStore();
        UpdateAvailableAlertFragment alert = updateOffered(store);
        View home = alert.requireActivity().getWindow().getDecorView();
        alert.requireView().findViewById(R.id.update_button).performClick();
        // Tapping Update dismisses the offer before the store-side steps run.
        await(() -> !alert.isAdded());
        // the Play Store's side: the user accepts its prompt and the download runs to its end
        store.userAcceptsUpdate();
        store.downloadStarts();
        store.downloadCompletes();
        // When the download completes, a snackbar with an action appears on home's window. Tapping
        // the action must make the fake show its install screen.
        await(() -> shows(home, "Download ready!"));
        find(home, SnackbarContentLayout.class).getActionView().performClick();
        assertTrue(store.isInstallSplashScreenVisible());
    }

    @Test
    public void job60RemindMeLaterSnoozesUpdatesFor30Days() throws Exception {
        updateOffered(playStore()).requireView().findViewById(R.id.snooze_button).performClick();
        // The snooze end is stored as a LocalDateTime string. A missing key would make parse fail
        // on null.
        LocalDateTime until = LocalDateTime.parse(PreferenceManager.getDefaultSharedPreferences(app()).getString("app_update_snooze_until", null));
        // The window is after now plus 29 days and no later than now plus 30. Because "now" here
        // is read after the click, an end set 30 days from the click falls just before the upper
        // bound.
        assertTrue(until.isAfter(LocalDateTime.now().plusDays(29)) && !until.isAfter(LocalDateTime.now().plusDays(30)));
    }

    @Test
    public void job59OpenedPushGoesToItsDestination() {
        JobTestSupport.signIn("1000101");
        // Destination "5" with timeline event 1 should end on the timeline.
        openPush("Your statement is ready", "5", "1");
        start(HomeActivity.class, started(HomeActivity.class));
        LoadNotificationActivity loader = start(LoadNotificationActivity.class, started(LoadNotificationActivity.class));
        ActivityController<TimelineActivity> screen = Robolectric.buildActivity(TimelineActivity.class, started(TimelineActivity.class)).setup();
        // The loader hands over to the timeline and finishes.
        assertTrue(loader.isFinishing());
        TimelineFragment timeline = (TimelineFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.container);
        TimeLineEvent pushed = serverEvent(1);
        // Membership uses TimeLineEvent's equality against the server's copy of event 1.
        await(() -> timeline.adapter != null && timeline.adapter.events.contains(pushed));
        // the opened push's event goes to the server as read when the timeline is left
        screen.pause();
        // The server is polled until event 1 reads as read.
        await(() -> serverEvent(1).isRead());
    }

    @Test
    public void job59BehindAPinThePushOpensOnceThePinIsEntered() {
        JobTestSupport.signIn("1000303");
        ResetPinActivity pinSetup = start(ResetPinActivity.class, new Intent(app(), ResetPinActivity.class));
        // Setting a PIN makes the next push open behind the PIN screen.
        JobTestSupport.choosePin(pinSetup, "1234");
        started(HomeActivity.class);
        openPush("New packs are in the shop", "1", null);
        EnterPinActivity pin = start(EnterPinActivity.class, started(EnterPinActivity.class));
        // Until the PIN is entered, nothing else has been started.
        assertNull(shadowOf(app()).peekNextStartedActivity());
        typePin(pin.pinContainer, "1234");
        start(HomeActivity.class, started(HomeActivity.class));
        ShopActivity shop = start(ShopActivity.class, started(ShopActivity.class));
        // The expected count is the server's product list for the account, so the test is not tied
        // to a fixed number.
        int products = app().appState.mProductService.getProducts("1000303").toBlocking().first().getData().products.size();
        // The test waits until the shop fragment is in place and its adapter holds every product.
        await(() -> shop.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ShopFragment
                && ((ShopFragment) shop.getSupportFragmentManager().findFragmentById(R.id.container)).getAdapter().getCount() == products);
    }

    /** The event of account 1000101 with this id, as the server holds it now. */
    private static TimeLineEvent serverEvent(int id) {
        // Fetches the timeline live, with no filters, so each call reflects the server's current
        // state. A missing id fails the test with an AssertionError carrying that id.
        for (TimeLineEvent e : app().appState.mCustomerService.getTimeline("1000101", null, null).toBlocking().first().getData().entries) {
            if (e.id == id) {
                return e;
            }
        }
        throw new AssertionError(id);
    }

    @Test
    public void job61DemoHomeShowsItsTutorial() {
        // The finally block switches mock mode off even if an assertion fails, so the demo path
        // does not carry over into later tests.
        try {
            IntroActivity intro = start(IntroActivity.class, IntroActivity.createIntent(app()));
            intro.findViewById(R.id.intro_action_text_view).performClick();
            HomeActivity home = start(HomeActivity.class, started(HomeActivity.class));
            Toolbar toolbar = find(home.getWindow().getDecorView(), Toolbar.class);
            await(() -> toolbar.getMenu().findItem(R.id.menu_tutorial) != null);
            java.util.List<String> items = new java.util.ArrayList<>();
            for (int i = 0; i < toolbar.getMenu().size(); i++) {
                items.add(String.valueOf(toolbar.getMenu().getItem(i).getTitle()));
            }
            // Both the menu's exact titles and their order are checked.
            assertEquals(java.util.Arrays.asList("Cart", "Refresh", "Open cart", "Tutorial", "Restart intro"), items);
            View cart = toolbar.getMenu().findItem(R.id.menu_cart).getActionView();
            assertTrue(cart.isShown());
            cart.performClick();
            // An off-screen bitmap the size of the window, which each poll below draws the window
            // onto before checking the drawer.
            android.graphics.Canvas screen = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                    toolbar.getRootView().getWidth(), toolbar.getRootView().getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
            await(() -> {
                toolbar.getRootView().draw(screen);
                // The cart opens the drawer on the end side.
                return home.drawerLayout.isDrawerOpen(androidx.core.view.GravityCompat.END);
            });
            // performIdentifierAction returns true only when the tutorial item is handled.
            assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menu_tutorial, 0));
            // The tutorial dialog is looked up by its class name, which serves as its fragment
            // tag.
            String tag = DemoDialogFragment.class.getName();
            await(() -> home.getSupportFragmentManager().findFragmentByTag(tag) != null);
            DemoDialogFragment tutorial = (DemoDialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag);
            await(() -> tutorial.getView() != null);
            String firstPage = app().getResources().getStringArray(R.array.tutorial_home_b)[0];
            // The dialog's window must show the first entry of the tutorial_home_b array.
            await(() -> shows(tutorial.getDialog().getWindow().getDecorView(), firstPage));
            tutorial.requireView().findViewById(R.id.demo_close_button).performClick();
            // Closing the dialog must remove the fragment, not just hide it.
            await(() -> home.getSupportFragmentManager().findFragmentByTag(tag) == null);
        } finally {
            app().setMockMode(false);
        }
    }
}
