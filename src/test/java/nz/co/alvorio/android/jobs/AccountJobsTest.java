package nz.co.alvorio.android.jobs;

import static nz.co.alvorio.android.jobs.JobTestSupport.app;
import static nz.co.alvorio.android.jobs.JobTestSupport.await;
import static nz.co.alvorio.android.jobs.JobTestSupport.confirm;
import static nz.co.alvorio.android.jobs.JobTestSupport.find;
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
import nz.co.alvorio.android.ui.moving.MovingChoiceActivity;
import nz.co.alvorio.android.ui.sendfeedback.SendFeedbackActivity;
import nz.co.alvorio.android.ui.sendfeedback.SendFeedbackFragment;
import nz.co.alvorio.android.ui.switchingyouover.SwitchingYouOverActivity;
import nz.co.alvorio.android.ui.switchyourmates.SwitchYourMatesActivity;
import nz.co.alvorio.android.ui.timeline.PdfActivity;
import nz.co.alvorio.android.ui.timeline.TimelineActivity;
import nz.co.alvorio.android.ui.timeline.TimelineFragment;
import nz.co.alvorio.android.ui.timeline.TimelineListItem;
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

    /** The activity that this screen started next, waiting for it if needed. */
    private static Intent next(Activity from) {
        Intent[] next = new Intent[1];
        await(() -> next[0] != null || (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The row of the container that shows this text. */
    private static android.view.View button(android.view.ViewGroup rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (shows(rows.getChildAt(i), text)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app(), type));
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void job44TimelineListsTheEventsAndOpensAnInvoice() throws java.io.IOException {
        JobTestSupport.signIn("1000101");
        TimelineActivity activity = start(TimelineActivity.class,
                new Intent(app(), TimelineActivity.class).putExtra("extra_account_number", "1000101"));
        TimelineFragment timeline = (TimelineFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        await(() -> timeline.adapter != null && !timeline.adapter.events.isEmpty() && timeline.listView.getChildCount() > 0);
        assertTrue(serverTimeline("1000101").contains(timeline.adapter.events.get(0).title));
        TimelineListItem invoice = null;
        for (int i = 0; invoice == null && i < timeline.listView.getChildCount(); i++) {
            android.view.View row = timeline.listView.getChildAt(i);
            invoice = row instanceof TimelineListItem && ((TimelineListItem) row).presenter.event.txnId > 0 ? (TimelineListItem) row : null;
        }
        int txn = invoice.presenter.event.txnId;
        invoice.performClick();
        Intent pdf = next(activity);
        assertEquals(PdfActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(txn + ".pdf", pdf.getStringExtra("extra_file"));
        java.io.File file = new java.io.File(new java.io.File(app().getCacheDir(), pdf.getStringExtra("extra_path")),
                pdf.getStringExtra("extra_file"));
        String text = new String(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.ISO_8859_1);
        assertTrue(text.startsWith("%PDF") && text.contains("Account 1000101"));
    }

    @Test
    public void job45ContactUsShowsTheContactDetails() {
        JobTestSupport.signIn("1000101");
        ContactUsActivity activity = start(ContactUsActivity.class, ContactUsActivity.IntentFactory.createIntent(app()));
        await(() -> shows(activity.getWindow().getDecorView(), "Mon-Fri 8am-8pm"));
    }

    @Test
    public void job46MessageWithAPhotoReachesTheAccount() {
        JobTestSupport.signIn("1000101");
        ContactUsActivity activity = start(ContactUsActivity.class, ContactUsActivity.IntentFactory.createIntent(app()));
        await(() -> shows(activity.getWindow().getDecorView(), "Mon-Fri 8am-8pm"));
        activity.findViewById(R.id.send_us_a_message_bottom_button).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.contact_us_container) instanceof ContactUsMessageFragment);
        ContactUsMessageFragment message = (ContactUsMessageFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.contact_us_container);
        message.getBinding().questionEditText.setText("Is my meter broken?");
        message.onOptionsItemSelected(new RoboMenuItem(R.id.action_choose_from_library));
        Intent picker = next(activity);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        android.net.Uri photo = android.net.Uri.parse("content://account.test.photos/meter.png");
        PhotoProvider.size = png.size();
        Robolectric.setupContentProvider(PhotoProvider.class, "account.test.photos");
        shadowOf(app().getContentResolver()).registerInputStreamSupplier(photo, () -> new java.io.ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(nz.co.alvorio.android.model.Attachment.Type.IMAGE, message.presenter.getAttachment().getType());
        message.onOptionsItemSelected(new RoboMenuItem(R.id.action_send));
        await(() -> serverTimeline("1000101").contains("Message sent"));
    }

    /** The app that the customer picks a photo from: names and types the photo (its bytes are registered). */
    public static final class PhotoProvider extends android.content.ContentProvider {
        static long size;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(
                    new String[] {android.provider.OpenableColumns.DISPLAY_NAME, android.provider.OpenableColumns.SIZE});
            cursor.addRow(new Object[] {uri.getLastPathSegment(), size});
            return cursor;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return "image/png";
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }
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
    public void job49AddedPropertyIsSentAsAMessage() {
        JobTestSupport.signIn("1000101");
        MovingChoiceActivity choice = start(MovingChoiceActivity.class);
        choice.getBinding().guidanceSummary.performClick();
        Intent moving = next(choice);
        MovingActivity activity = start(MovingActivity.class, moving);
        await(() -> activity.getBinding().submitButton.isShown());
        find(activity.getBinding().moveInAddress, EditText.class).setText("5 New Street, Hamilton");
        activity.getBinding().moveInDateView.performClick();
        confirm();
        activity.getBinding().moveInUtilities.performClick();
        await(() -> ShadowDialog.getLatestDialog().isShowing());
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
        activity.getBinding().submitButton.performClick();
        confirm();
        await(() -> shadowOf(activity).getResultCode() == Activity.RESULT_OK);
        assertTrue(serverTimeline("1000101").contains("Message sent"));
        shadowOf(choice).receiveResult(moving, Activity.RESULT_OK, null);
        assertTrue(choice.isFinishing());
    }

    @Test
    public void job50LegalOpensItsLinksAndTheLicences() {
        JobTestSupport.signIn("1000101");
        LegalActivity legal = start(LegalActivity.class);
        LegalFragment links = (LegalFragment) legal.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        await(() -> shows(links.linksContainer, "Privacy policy"));
        button(links.linksContainer, "Privacy policy").performClick();
        assertEquals("https://legal.example.com/privacy", next(legal).getDataString());
        button(links.linksContainer, app().getString(R.string.licences)).performClick();
        LicenceListActivity licences = start(LicenceListActivity.class, next(legal));
        RecyclerView list = find(licences.getWindow().getDecorView(), RecyclerView.class);
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent licence = next(licences);
        assertEquals(OpenSourceLicenseActivity.class.getName(), licence.getComponent().getClassName());
        assertTrue(shows(start(OpenSourceLicenseActivity.class, licence).getWindow().getDecorView(), "apache.org"));
    }

    @Test
    public void job51ReferAFriendSharesTheReferralLink() {
        JobTestSupport.signIn("1000101");
        SwitchYourMatesActivity activity = start(SwitchYourMatesActivity.class);
        await(() -> activity.findViewById(R.id.share_button) != null && activity.findViewById(R.id.share_button).isShown());
        activity.findViewById(R.id.share_button).performClick();
        Intent share = next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://join.example.com/r/SAM50"));
    }

    @Test
    public void job52SwitchInProgressListsTheVideos() {
        JobTestSupport.signIn("1000303");
        SwitchingYouOverActivity activity = start(SwitchingYouOverActivity.class);
        await(() -> activity.getBinding().mediaList.getChildCount() > 0);
        assertTrue(activity.getBinding().scrollView.isShown());
    }

    @Test
    public void job53WebPageOpensSignedIn() {
        JobTestSupport.signIn("1000101");
        WebAuthActivity activity = start(WebAuthActivity.class,
                WebAuthActivity.IntentFactory.INSTANCE.newIntent(app(), "/account/details", "Personal details"));
        Intent browser = next(activity);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().contains("single_use_token="));
        assertTrue(browser.getDataString().endsWith("redirect_to=/account/details"));
        assertTrue(activity.isFinishing());
    }
}
