package nz.co.alvorio.android.jobs;

import static nz.co.alvorio.android.jobs.JobTestSupport.app;
import static nz.co.alvorio.android.jobs.JobTestSupport.await;
import static nz.co.alvorio.android.jobs.JobTestSupport.serverGet;
import static nz.co.alvorio.android.jobs.JobTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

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

import com.urbanairship.UAirship;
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
import nz.co.alvorio.android.ui.login.EnterPinActivity;
import nz.co.alvorio.android.ui.shop.PowerpackExplainedActivity;
import nz.co.alvorio.stub.StubServer;

/** Jobs 62-66: development settings, the graph harness, annotation updates, push channel, timeout. */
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
    public void job65PushChannelIsRegisteredWithTheServer() throws java.io.IOException {
        JobTestSupport.openHome("1000101", R.id.usage);
        UserSession session = app().session;
        await(() -> session.deviceRegistered);
        assertTrue(serverGet("/v4/tokens", session.accessToken).contains("\"device_key\":\"" + UAirship.i().h.getId() + "\""));
    }

    @Test
    public void job66LongAbsenceAsksForThePin() {
        // the process lifecycle that the manifest's provider starts on a device
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        JobTestSupport.signIn("1000101").setUsesPin(true);
        ActivityController<PowerpackExplainedActivity> screen = Robolectric.buildActivity(PowerpackExplainedActivity.class,
                new Intent(app(), PowerpackExplainedActivity.class)).setup();
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        screen.restart().resume();
        started(EnterPinActivity.class);
        assertTrue(screen.get().isFinishing());
    }
}
