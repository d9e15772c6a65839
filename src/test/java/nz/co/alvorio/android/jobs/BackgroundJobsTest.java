/*
 * Robolectric tests for background work: the release-build development screen, the usage graph
 * screen, note create, edit and delete through their services, push device registration, the PIN
 * timeout after time away, and the remote-config banner on home. Each test builds real activities
 * through Robolectric controllers against the stub server the rule provides. It waits with await
 * for asynchronous results on the main looper, then checks the views or reads the server back with
 * serverGet. Steps that rely on a service call runService for it before awaiting its outcome. The
 * private helpers pick an item from a note's popup menu, hand an activity result back to home, and
 * simulate time spent outside the app.
 */
package nz.co.alvorio.android.jobs;

import static nz.co.alvorio.android.jobs.JobTestSupport.app;
import static nz.co.alvorio.android.jobs.JobTestSupport.asset;
import static nz.co.alvorio.android.jobs.JobTestSupport.addNote;
import static nz.co.alvorio.android.jobs.JobTestSupport.await;
import static nz.co.alvorio.android.jobs.JobTestSupport.dailyUsageTab;
import static nz.co.alvorio.android.jobs.JobTestSupport.find;
import static nz.co.alvorio.android.jobs.JobTestSupport.openHome;
import static nz.co.alvorio.android.jobs.JobTestSupport.runService;
import static nz.co.alvorio.android.jobs.JobTestSupport.serverGet;
import static nz.co.alvorio.android.jobs.JobTestSupport.shown;
import static nz.co.alvorio.android.jobs.JobTestSupport.shows;
import static nz.co.alvorio.android.jobs.JobTestSupport.started;
import static nz.co.alvorio.android.jobs.JobTestSupport.typePin;
import static nz.co.alvorio.android.jobs.JobTestSupport.viewed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.cynelin.android.graph.ScrollableGraph;
import com.cynelin.android.graph.StaticGraph;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.urbanairship.UAirship;
import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.ui.dailyusage.AnnotationDetailFragment;
import nz.co.alvorio.android.ui.dailyusage.DailyUsageFragment;
import nz.co.alvorio.android.ui.dailyusage.annotations.AnnotationActivity;
import nz.co.alvorio.android.ui.dailyusage.annotations.AnnotationDeleteService;
import nz.co.alvorio.android.ui.dailyusage.annotations.AnnotationFragment;
import nz.co.alvorio.android.ui.dailyusage.annotations.AnnotationGetService;
import nz.co.alvorio.android.ui.dailyusage.annotations.AnnotationUpdateService;
import nz.co.alvorio.android.ui.dashboard.BalanceFragment;
import nz.co.alvorio.android.ui.development.DevelopmentSettingsActivity;
import nz.co.alvorio.android.ui.graph.GraphActivity;
import nz.co.alvorio.android.ui.graph.HalfHourUsageGraphAdapter;
import nz.co.alvorio.android.ui.home.HomeActivity;
import nz.co.alvorio.android.ui.login.EnterPinActivity;
import nz.co.alvorio.android.ui.register.IntroActivity;
import nz.co.alvorio.android.ui.register.ResetPinActivity;

/** Jobs 62-67: development settings, the graph harness, annotation updates, push channel, timeout, remote config. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    /**
     * JUnit runs this resource around every test, so each test starts from the server state that
     * stubServer sets up and no test sees another's writes.
     */
    @Rule
    public final ExternalResource server = JobTestSupport.stubServer();

    @Test
    public void job62DevelopmentSettingsCloseInAReleaseBuild() {
        // No user step is involved: setup alone must leave the screen finishing, so the assertion
        // fails if the screen stays open in the build the tests run against.
        assertTrue(Robolectric.buildActivity(DevelopmentSettingsActivity.class,
                new Intent(app(), DevelopmentSettingsActivity.class)).setup().get().isFinishing());
    }


    @Test
    public void job63GraphHarnessPagesInTheAssetsDaysAndShowsTheCentredDaysHalfHours() throws Exception {
        // the harness files the asset's days under the billing periods that home has loaded
        shown(openHome("1000101", R.id.usage), R.id.fragment_container, BalanceFragment.class);
        // left and come back to before the first batch comes: the batches still reach the screen
        GraphActivity screen = Robolectric.buildActivity(GraphActivity.class,
                new Intent(app(), GraphActivity.class).putExtra("type", "type_daily_usage")).setup()
                .pause().stop().restart().start().resume().get();
        // after the provider's delay the first batch (the asset's last 84 days) comes with placeholders after it; the
        // centred bar is one of those, so the next batch (the asset's first 84 days) is fetched, which ends the loading
        TextView day = screen.findViewById(R.id.day_value);
        // Both conditions are needed. The day value already fills after the first batch, but the
        // progress bar only goes invisible once the second batch has ended the loading, and the
        // centre and values read below must come from the finished state.
        await(() -> !day.getText().toString().isEmpty() && screen.findViewById(R.id.progress_bar).getVisibility() == View.INVISIBLE);
        // The asset that the graph's data comes from, read again here to work out the value the
        // screen should show.
        JsonArray days = asset("graph/daily_usages_62895_58816.json").getAsJsonArray("usage");
        // The centred bar's position doubles as the day number shown, which the next line checks.
        int centre = screen.<ScrollableGraph>findViewById(R.id.daily_usage_graph).getCenterBarPosition();
        assertEquals(String.valueOf(centre), day.getText().toString());
        // The first batch holds the asset's last min(84, size) days, so a bar position maps back
        // to an asset index by subtracting that count. For example, with 200 days in the asset and
        // the centre at 100, the expected units come from index 100 - 84 = 16.
        float units = days.get(centre - Math.min(84, days.size())).getAsJsonObject().get("units").getAsFloat();
        // The screen shows the float as String.valueOf renders it, so the comparison is on that
        // exact text, not a formatted number.
        assertEquals(String.valueOf(units), screen.<TextView>findViewById(R.id.usage_value).getText().toString());
        // the half-hour graph shows the asset's half-hours for the centred bar, its 30 days in turn
        JsonArray halfHours = asset("graph/hhr_usages_53619.json").getAsJsonObject("data").getAsJsonArray("usages")
                .get(centre % 30).getAsJsonObject().getAsJsonArray("usage");
        // The half-hour graph's adapter exposes the intervals it draws, which are compared one by
        // one with the asset's half-hours. The asset's days are used in turn by centre % 30; a
        // centre of 95, say, reads entry 5.
        int[] shown = ((HalfHourUsageGraphAdapter) screen.<StaticGraph>findViewById(R.id.half_hour_usage_graph).getAdapter())
                .getData().getIntervals();
        // Equal lengths first, so that a shorter or longer interval array fails here rather than
        // being only partly compared in the loop.
        assertEquals(halfHours.size(), shown.length);
        for (int i = 0; i < shown.length; i++) {
            assertEquals(halfHours.get(i).getAsInt(), shown[i]);
        }
    }

    @Test
    public void job64NoteServicesSaveTheNoteItsChangeAndItsDeletion() throws Exception {
        // dailyUsageTab signs in the given account and returns the daily usage tab, whose activity
        // is home; every later step runs on that home.
        DailyUsageFragment tab = dailyUsageTab("1000101");
        HomeActivity home = (HomeActivity) tab.requireActivity();
        // The whole window is searched, because the note's detail may sit in a fragment outside
        // the tab's own view.
        View window = home.getWindow().getDecorView();
        // create: the note screen's result opens the note's detail once the day's notes are loaded again
        returnResult(home, addNote(tab, "Heater on"));
        // The day's notes are loaded again only when the get service is run, and the new note's
        // text can appear only after that.
        runService(AnnotationGetService.class);
        await(() -> shows(window, "Heater on"));
        // edit: the form holds the note; the saved change shows in the detail loaded again
        chooseFromNoteMenu(home, "Edit");
        // The Edit choice starts the note screen; it is built from the very intent that started
        // it, so it opens on the existing note.
        AnnotationActivity edit = Robolectric.buildActivity(AnnotationActivity.class, started(AnnotationActivity.class)).setup().get();
        AnnotationFragment form = find(edit, AnnotationFragment.class);
        // The description field is read only once the categories have filled, taken here as the
        // sign that the form has finished loading the note.
        await(() -> !form.categories.isEmpty());
        assertEquals("Heater on", form.descriptionField.getText().toString());
        form.descriptionField.setText("Heater and dryer on");
        edit.findViewById(R.id.annotation_save).performClick();
        // The save queues the update, and the edit screen is expected to finish only after the
        // update service has run, so the order of these two lines matters.
        runService(AnnotationUpdateService.class);
        await(edit::isFinishing);
        // Home must get the edit screen's result before the get service runs, so that the reloaded
        // notes open the changed detail.
        returnResult(home, edit);
        runService(AnnotationGetService.class);
        await(() -> shows(window, "Heater and dryer on"));
        // The change must also reach the server's copy of the property's notes, read with the
        // session's own token.
        assertTrue(serverGet("/v4/properties/5101/annotations", app().session.accessToken).contains("Heater and dryer on"));
        // delete: once confirmed, the note leaves the server and its detail closes
        chooseFromNoteMenu(home, "Delete");
        // The delete is confirmed first; the delete service then does the server side.
        JobTestSupport.confirm();
        runService(AnnotationDeleteService.class);
        await(() -> find(home, AnnotationDetailFragment.class) == null);
        // Checking for the shared word covers both the first and the edited text, so neither
        // version may remain on the server.
        assertFalse(serverGet("/v4/properties/5101/annotations", app().session.accessToken).contains("Heater"));
    }

    /** Opens the shown note's menu and picks the item with this title. */
    private static void chooseFromNoteMenu(HomeActivity home, String title) {
        // Pressing this view in the shown detail opens a popup whose content view is searched for
        // its list of menu items.
        find(home, AnnotationDetailFragment.class).requireView().findViewById(R.id.powershopc_show_annotation_means).performClick();
        ListView menu = find(shadowOf(app()).getLatestPopupWindow().getContentView(), ListView.class);
        // Every item whose title equals the given one is clicked. The child view at index i is
        // passed, so the matching item is expected to be laid out at that list position.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (title.contentEquals(((MenuItem) menu.getAdapter().getItem(i)).getTitle())) {
                menu.performItemClick(menu.getChildAt(i), i, menu.getAdapter().getItemId(i));
            }
        }
    }

    /** Hands the closed screen's result to the activity that started it for one, as the system does. */
    private static void returnResult(HomeActivity home, AnnotationActivity screen) {
        // The closed screen's own intent is passed as the request, with the result code and data
        // it set, as if the system delivered its result to home.
        shadowOf(home).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void job65PushChannelIsRegisteredWithTheServer() throws java.io.IOException {
        JobTestSupport.openHome("1000101", R.id.usage);
        UserSession session = app().session;
        // Registration happens in the background after home opens; the session flag marks it done
        // before the server is read.
        await(() -> session.deviceRegistered);
        // The server's token list must hold a device_key exactly equal, quotes included, to the id
        // read through UAirship.i().h, so any other formatting of the key fails.
        assertTrue(serverGet("/v4/tokens", session.accessToken).contains("\"device_key\":\"" + UAirship.i().h.getId() + "\""));
    }

    /** Leaves the app (its one screen goes to the background), stays away this long and comes back. */
    private static void away(ActivityController<?> screen, Duration time) {
        // Pause then stop puts the screen in the background, the state the timeout measures from.
        screen.pause().stop();
        // Advancing the main looper's clock by the given time runs whatever was scheduled within
        // it, with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(time);
        screen.restart().resume();
    }

    @Test
    public void job66AbsencePastTheTimeoutAsksForThePinAlsoAfterAPinUnlock() {
        // Signing in leads to the intro, which redirects to the PIN set-up built next.
        JobTestSupport.signInScreen("sam@example.com", "letmein1").findViewById(R.id.login).performClick();
        Robolectric.buildActivity(IntroActivity.class, started(IntroActivity.class)).setup();
        // the process lifecycle that the manifest's provider starts on a device, from the PIN set-up on
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<ResetPinActivity> setUp = Robolectric.buildActivity(ResetPinActivity.class, started(ResetPinActivity.class)).setup();
        JobTestSupport.choosePin(setUp.get(), "1234");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, started(HomeActivity.class)).setup();
        // The set-up screen is destroyed, so home is the app's only screen when it goes away.
        setUp.pause().stop().destroy();
        // One minute away is under the timeout: home stays open.
        away(home, Duration.ofMinutes(1));
        assertFalse(home.get().isFinishing());
        // Three minutes away is past it, so the PIN screen is started. Together with the
        // one-minute case, this puts the timeout above one minute and at most three.
        away(home, Duration.ofMinutes(3));
        ActivityController<EnterPinActivity> unlock = Robolectric.buildActivity(EnterPinActivity.class, started(EnterPinActivity.class)).setup();
        home.pause().stop().destroy();
        // The right PIN unlocks and opens a fresh home; the old one was destroyed just before.
        typePin(unlock.get().pinContainer, "1234");
        ActivityController<HomeActivity> unlocked = Robolectric.buildActivity(HomeActivity.class, started(HomeActivity.class)).setup();
        unlock.pause().stop().destroy();
        // The same absence after a PIN unlock must ask again, which shows the timeout is not
        // skipped once the PIN has been entered.
        away(unlocked, Duration.ofMinutes(3));
        started(EnterPinActivity.class);
        // The home that was left is closed while the PIN screen takes over.
        assertTrue(unlocked.get().isFinishing());
    }

    @Test
    public void job67PublishedBannerShowsOnHomeUntilWithdrawn() throws Exception {
        // the console's published values, as the remote-config stand-in fetches them
        File console = File.createTempFile("remote-config", ".json");
        // The JSON holds the four values the banner reads: title, message, button label and link.
        Files.write(console.toPath(), ("{\"migration_banner_title\": \"We're moving\", \"migration_banner_message\": "
                + "\"Your account moves to our new app soon.\", \"migration_banner_cta_label\": \"Find out more\", "
                + "\"migration_banner_link\": \"https://example.com/moving\"}").getBytes(StandardCharsets.UTF_8));
        // The property points the remote-config fetch at this temp file for this test only; the
        // finally block below clears it.
        System.setProperty("remoteconfig.file", console.getPath());
        try {
            JobTestSupport.signIn("1000101");
            ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                    HomeActivity.createIntentForSection(app(), R.id.usage)).setup();
            View banner = home.get().findViewById(R.id.migration_banner);
            // The banner shows only after the fetch completes, so the test waits for it to be
            // visible with both the title and the button label.
            await(() -> banner.isShown() && shows(banner, "We're moving") && shows(banner, "Find out more"));
            home.get().findViewById(R.id.migration_banner_button).performClick();
            // The button opens the published link, taken here as the URL that viewed reports.
            assertEquals("https://example.com/moving", viewed());
            // none published: the next fetch leaves no banner
            assertTrue(console.delete());
            // Pausing and resuming home triggers a new fetch, after which the banner hides.
            home.pause().resume();
            await(() -> !banner.isShown());
        } finally {
            // Clearing the property and deleting the file run even when an assertion fails. The
            // second delete simply returns false if the file is already gone.
            System.clearProperty("remoteconfig.file");
            console.delete();
        }
    }
}
