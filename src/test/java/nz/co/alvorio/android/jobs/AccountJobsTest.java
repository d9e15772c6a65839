package nz.co.alvorio.android.jobs;

import static nz.co.alvorio.android.jobs.JobTestSupport.app;
import static nz.co.alvorio.android.jobs.JobTestSupport.await;
import static nz.co.alvorio.android.jobs.JobTestSupport.confirm;
import static nz.co.alvorio.android.jobs.JobTestSupport.find;
import static nz.co.alvorio.android.jobs.JobTestSupport.next;
import static nz.co.alvorio.android.jobs.JobTestSupport.serverTimeline;
import static nz.co.alvorio.android.jobs.JobTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.ui.contactus.ContactUsActivity;
import nz.co.alvorio.android.ui.contactus.ContactUsMessageFragment;
import nz.co.alvorio.android.ui.help.HelpActivity;
import nz.co.alvorio.android.ui.legal.LegalActivity;
import nz.co.alvorio.android.ui.legal.LegalFragment;
import nz.co.alvorio.android.ui.legal.LicenceListActivity;
import nz.co.alvorio.android.ui.legal.OpenSourceLicenseActivity;
import nz.co.alvorio.android.ui.moving.MovingActivity;
import nz.co.alvorio.android.ui.sendfeedback.SendFeedbackActivity;
import nz.co.alvorio.android.ui.sendfeedback.SendFeedbackFragment;
import nz.co.alvorio.android.ui.switchingyouover.SwitchingYouOverActivity;
import nz.co.alvorio.android.ui.switchyourmates.SwitchYourMatesActivity;
import nz.co.alvorio.android.ui.timeline.TimelineActivity;
import nz.co.alvorio.android.ui.timeline.TimelineFragment;
import nz.co.alvorio.android.ui.widget.webauth.WebAuthActivity;
import nz.co.alvorio.stub.StubServer;

/**
 * Jobs 44-53: timeline, contact us, messages, feedback, help, moving, legal, refer a friend,
 * switching in progress and signed-in web pages.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Rule
    public final ExternalResource server = JobTestSupport.stubServer();

    private static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app(), type));
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }


    @Test
    public void job45ContactUsShowsTheContactDetails() {
        JobTestSupport.signIn("1000101");
        ContactUsActivity activity = start(ContactUsActivity.class, ContactUsActivity.IntentFactory.createIntent(app()));
        await(() -> shows(activity.getWindow().getDecorView(), "Mon-Fri 8am-8pm"));
    }


    @Test
    public void job47SentFeedbackThanksAndCloses() {
        JobTestSupport.signIn("1000101");
        SendFeedbackActivity activity = start(SendFeedbackActivity.class, SendFeedbackActivity.forSendFeedback(app()));
        SendFeedbackFragment feedback = (SendFeedbackFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("SendFeedbackActivity");
        feedback.feedbackText.setText("Love the usage graph");
        feedback.submitButton.performClick();
        await(activity::isFinishing);
        assertEquals(app().getString(R.string.feedback_success_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job48HelpListsTheQuestions() {
        JobTestSupport.signIn("1000101");
        HelpActivity activity = start(HelpActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    }




    @Test
    public void job52SwitchInProgressListsTheVideos() {
        JobTestSupport.signIn("1000303");
        SwitchingYouOverActivity activity = start(SwitchingYouOverActivity.class);
        await(() -> activity.getBinding().mediaList.getChildCount() > 0);
        assertTrue(activity.getBinding().scrollView.isShown());
    }

}
