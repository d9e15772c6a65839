package nz.co.alvorio.android.jobs;

import static nz.co.alvorio.android.jobs.JobTestSupport.app;
import static nz.co.alvorio.android.jobs.JobTestSupport.await;
import static nz.co.alvorio.android.jobs.JobTestSupport.find;
import static nz.co.alvorio.android.jobs.JobTestSupport.openHome;
import static nz.co.alvorio.android.jobs.JobTestSupport.serverGet;
import static nz.co.alvorio.android.jobs.JobTestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.ui.dailyusage.DailyUsageFragment;
import nz.co.alvorio.android.ui.dailyusage.annotations.AnnotationActivity;
import nz.co.alvorio.android.ui.dailyusage.annotations.AnnotationCreateService;
import nz.co.alvorio.android.ui.dailyusage.annotations.AnnotationFragment;
import nz.co.alvorio.android.ui.home.HomeActivity;
import nz.co.alvorio.android.ui.jalnetia.JalneTiaFragment;
import nz.co.alvorio.android.ui.jalnetia.JalneTiaStatisticsFragment;
import nz.co.alvorio.android.ui.solar.SolarFragment;
import nz.co.alvorio.stub.StubServer;

/** Jobs 19-22: daily usage, usage notes, the smart-tariff tab and solar feed-in. */
@RunWith(RobolectricTestRunner.class)
public class UsageJobsTest {

    @Rule
    public final ExternalResource server = JobTestSupport.stubServer();

    @Test
    public void job20_savedNoteIsStoredOnTheServer() throws Exception {
        UserSession session = JobTestSupport.signIn("1000101");
        session.getAccount().setAccountReviews(
                app().appState.mCustomerService.getAccountReviews("1000101").toBlocking().first().getData().periods);
        AnnotationActivity screen = Robolectric.buildActivity(AnnotationActivity.class, new Intent(app(), AnnotationActivity.class)
                .setAction(AnnotationActivity.ACTION_CREATE_ANNOTATION)
                .putExtra("arg_start_date", System.currentTimeMillis() - 3_600_000)).setup().get();
        AnnotationFragment form = find(screen, AnnotationFragment.class);
        await(() -> !form.categories.isEmpty());
        form.descriptionField.setText("Heat pump on");
        screen.findViewById(R.id.annotation_save).performClick();
        // the system runs the service that the form started
        Intent save = shadowOf(app()).getNextStartedService();
        Robolectric.buildService(AnnotationCreateService.class, save).create().get().onHandleIntent(save);
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(serverGet("/v4/properties/5101/annotations", session.accessToken).contains("Heat pump on"));
    }

}
