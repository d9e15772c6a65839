package nz.co.alvorio.android.jobs;

import static nz.co.alvorio.android.jobs.JobTestSupport.app;
import static nz.co.alvorio.android.jobs.JobTestSupport.await;
import static nz.co.alvorio.android.jobs.JobTestSupport.find;
import static nz.co.alvorio.android.jobs.JobTestSupport.shows;
import static nz.co.alvorio.android.jobs.JobTestSupport.started;
import static nz.co.alvorio.android.jobs.JobTestSupport.typePin;
import static nz.co.alvorio.android.jobs.JobTestSupport.viewed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.push.ChannelRegistrationListener;
import dates.DateUtils;
import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.model.Annotation;
import nz.co.alvorio.android.model.Category;
import nz.co.alvorio.android.services.CustomerService;
import nz.co.alvorio.android.ui.dailyusage.annotations.AnnotationUpdateService;
import nz.co.alvorio.android.ui.development.DevelopmentSettingsActivity;
import nz.co.alvorio.android.ui.graph.GraphActivity;
import nz.co.alvorio.android.ui.graph.dailyusage.DailyUsageGraphFragment;
import nz.co.alvorio.android.ui.home.HomeActivity;
import nz.co.alvorio.android.ui.login.EnterPinActivity;
import nz.co.alvorio.android.ui.register.ConfirmPinFragment;
import nz.co.alvorio.android.ui.register.EnterCredentialsActivity;
import nz.co.alvorio.android.ui.register.IntroActivity;
import nz.co.alvorio.android.ui.register.RegisterPinFragment;
import nz.co.alvorio.android.ui.register.ResetPinActivity;
import nz.co.alvorio.stub.StubServer;

/** Jobs 62-67: development settings, the graph harness, annotation updates, push channel, timeout, remote config. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    @Rule
    public final ExternalResource server = JobTestSupport.stubServer();

    @Test
    public void job62DevelopmentSettingsCloseInAReleaseBuild() {
        assertTrue(Robolectric.buildActivity(DevelopmentSettingsActivity.class,
                new Intent(app(), DevelopmentSettingsActivity.class)).setup().get().isFinishing());
    }


    @Test
    public void job64AnnotationUpdateServiceSavesTheChange() {
        UserSession session = JobTestSupport.signIn("1000101");
        CustomerService customers = app().appState.mCustomerService;
        int property = session.getPropertyConsumerId();
        // what the daily usage screen has loaded when it starts the service
        session.getSelectedAccount().setAccountReviews(customers.getAccountReviews("1000101").toBlocking().first().getData().periods);
        List<Category> categories = customers.getAnnotationCategories(property).toBlocking().first().getData().getCategories();
        session.categoriesByType.put(property, categories);
        Date start = new Date(System.currentTimeMillis() - 86_400_000L);
        int category = categories.get(0).getId();
        int id = customers.createAnnotation(property, DateUtils.format(start), category, "", "Heater on").data
                .getCreatedAnnotation().getId();
        boolean[] saved = {false};
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                saved[0] = true;
            }
        }, new IntentFilter("action_annotation_update_success"));
        Robolectric.buildService(AnnotationUpdateService.class, new Intent(app(), AnnotationUpdateService.class)
                .putExtra("extra_annotation_id", id)
                .putExtra("extra_start_date", start.getTime())
                .putExtra("extra_category_id", category)
                .putExtra("extra_description", "Heater and dryer on")).create().startCommand(0, 1);
        await(() -> saved[0]);
        boolean stored = false;
        for (Annotation a : customers.getAnnotations(property, null, null).data.getAnnotations()) {
            stored |= a.getId() == id && "Heater and dryer on".equals(a.getDescription());
        }
        assertTrue(stored);
    }

    @Test
    public void job65PushChannelIsRegisteredWithTheServer() {
        UserSession session = JobTestSupport.signIn("1000101");
        new ChannelRegistrationListener(app().environmentSwitcher).a("channel-65");
        await(() -> session.deviceRegistered);
    }

    /** Leaves the app (its one screen goes to the background), stays away this long and comes back. */
    private static void away(ActivityController<?> screen, Duration time) {
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(time);
        screen.restart().resume();
    }

    @Test
    public void job66AbsencePastTheTimeoutAsksForThePinAlsoAfterAPinUnlock() {
        EnterCredentialsActivity signIn = Robolectric.buildActivity(EnterCredentialsActivity.class).setup().get();
        ((TextView) signIn.findViewById(R.id.email_field)).setText("sam@example.com");
        ((TextView) signIn.findViewById(R.id.password_field)).setText("letmein1");
        signIn.findViewById(R.id.login).performClick();
        Robolectric.buildActivity(IntroActivity.class, started(IntroActivity.class)).setup();
        // the process lifecycle that the manifest's provider starts on a device, from the PIN set-up on
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<ResetPinActivity> setUp = Robolectric.buildActivity(ResetPinActivity.class, started(ResetPinActivity.class)).setup();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        typePin(find(setUp.get(), RegisterPinFragment.class).pinContainer, "1234");
        await(() -> find(setUp.get(), ConfirmPinFragment.class) != null && find(setUp.get(), ConfirmPinFragment.class).isResumed());
        typePin(find(setUp.get(), ConfirmPinFragment.class).pinContainer, "1234");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, started(HomeActivity.class)).setup();
        setUp.pause().stop().destroy();
        away(home, Duration.ofMinutes(1));
        assertFalse(home.get().isFinishing());
        away(home, Duration.ofMinutes(3));
        ActivityController<EnterPinActivity> unlock = Robolectric.buildActivity(EnterPinActivity.class, started(EnterPinActivity.class)).setup();
        home.pause().stop().destroy();
        typePin(unlock.get().pinContainer, "1234");
        ActivityController<HomeActivity> unlocked = Robolectric.buildActivity(HomeActivity.class, started(HomeActivity.class)).setup();
        unlock.pause().stop().destroy();
        away(unlocked, Duration.ofMinutes(3));
        started(EnterPinActivity.class);
        assertTrue(unlocked.get().isFinishing());
    }

    @Test
    public void job67PublishedBannerShowsOnHomeUntilWithdrawn() throws Exception {
        // the console's published values, as the remote-config stand-in fetches them
        File console = File.createTempFile("remote-config", ".json");
        Files.write(console.toPath(), ("{\"migration_banner_title\": \"We're moving\", \"migration_banner_message\": "
                + "\"Your account moves to our new app soon.\", \"migration_banner_cta_label\": \"Find out more\", "
                + "\"migration_banner_link\": \"https://example.com/moving\"}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("remoteconfig.file", console.getPath());
        try {
            JobTestSupport.signIn("1000101");
            ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                    HomeActivity.createIntentForSection(app(), R.id.usage)).setup();
            View banner = home.get().findViewById(R.id.migration_banner);
            await(() -> banner.isShown() && shows(banner, "We're moving") && shows(banner, "Find out more"));
            home.get().findViewById(R.id.migration_banner_button).performClick();
            assertEquals("https://example.com/moving", viewed());
            // none published: the next fetch leaves no banner
            assertTrue(console.delete());
            home.pause().resume();
            await(() -> !banner.isShown());
        } finally {
            System.clearProperty("remoteconfig.file");
            console.delete();
        }
    }
}
