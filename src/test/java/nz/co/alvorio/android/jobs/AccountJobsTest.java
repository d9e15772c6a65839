/*
 * Robolectric tests for signed-in account screens, each run against a StubServer supplied by the
 * rule. Robolectric only records the intents a screen starts, so each test captures the next
 * intent (through next or JobTestSupport.started) and builds that activity itself, walking the
 * flow one screen at a time. Tests sign in through JobTestSupport before starting any screen, and
 * call phone() first where a screen may look for telephony or a dialer. Outcomes are asserted on
 * views, recorded intents and toasts, and through serverTimeline on what the server received.
 */
package nz.co.alvorio.android.jobs;

import static nz.co.alvorio.android.jobs.JobTestSupport.app;
import static nz.co.alvorio.android.jobs.JobTestSupport.await;
import static nz.co.alvorio.android.jobs.JobTestSupport.confirm;
import static nz.co.alvorio.android.jobs.JobTestSupport.find;
import static nz.co.alvorio.android.jobs.JobTestSupport.serverTimeline;
import static nz.co.alvorio.android.jobs.JobTestSupport.shown;
import static nz.co.alvorio.android.jobs.JobTestSupport.started;
import static nz.co.alvorio.android.jobs.JobTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.preference.PreferenceFragmentCompat;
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
import nz.co.alvorio.android.model.Account;
import nz.co.alvorio.android.ui.contactus.ContactUsActivity;
import nz.co.alvorio.android.ui.contactus.ContactUsMessageFragment;
import nz.co.alvorio.android.ui.dashboard.BalanceFragment;
import nz.co.alvorio.android.ui.help.HelpActivity;
import nz.co.alvorio.android.ui.home.HomeActivity;
import nz.co.alvorio.android.ui.legal.LegalActivity;
import nz.co.alvorio.android.ui.legal.LegalFragment;
import nz.co.alvorio.android.ui.legal.LicenceListActivity;
import nz.co.alvorio.android.ui.legal.OpenSourceLicenseActivity;
import nz.co.alvorio.android.ui.login.StartActivity;
import nz.co.alvorio.android.ui.moving.MovingActivity;
import nz.co.alvorio.android.ui.moving.MovingChoiceActivity;
import nz.co.alvorio.android.ui.sendfeedback.SendFeedbackActivity;
import nz.co.alvorio.android.ui.sendfeedback.SendFeedbackFragment;
import nz.co.alvorio.android.ui.settings.AccountPreferenceActivity;
import nz.co.alvorio.android.ui.settings.AccountPreferenceDestination;
import nz.co.alvorio.android.ui.settings.AccountPreferencesActivity;
import nz.co.alvorio.android.ui.switchingyouover.SwitchingYouOverActivity;
import nz.co.alvorio.android.ui.switchyourmates.PromoTermsAndConditionsActivity;
import nz.co.alvorio.android.ui.switchyourmates.SwitchYourMatesActivity;
import nz.co.alvorio.android.ui.timeline.PdfActivity;
import nz.co.alvorio.android.ui.timeline.TimelineActivity;
import nz.co.alvorio.android.ui.timeline.TimelineFragment;
import nz.co.alvorio.android.ui.timeline.TimelineListItem;
import nz.co.alvorio.android.ui.widget.sidenavigation.NavigationDrawerFragment;
import nz.co.alvorio.android.ui.widget.webauth.WebAuthActivity;
import nz.co.alvorio.stub.StubServer;

/**
 * Jobs 44-53: timeline, contact us, messages, feedback, help, moving, legal, refer a friend,
 * switching in progress and signed-in web pages.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * JUnit calls an ExternalResource's before and after around every test method, so the server
     * runs for each test separately.
     */
    @Rule
    public final ExternalResource server = JobTestSupport.stubServer();

    /** The activity that this screen started next, waiting for it if needed. */
    private static Intent next(Activity from) {
        // A one-slot array, because a lambda can write to captured state only through a mutable
        // holder.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so it is polled only while the
        // slot is empty; once an intent is found, later checks of the condition keep it instead of
        // polling again and getting null.
        await(() -> next[0] != null || (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The row of the container that shows this text. */
    private static android.view.View button(android.view.ViewGroup rows, String text) {
        // Only direct children are checked, in order; the first row whose subtree shows the text
        // is returned.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (shows(rows.getChildAt(i), text)) {
                return rows.getChildAt(i);
            }
        }
        // An AssertionError makes a missing row fail the test and name the text it looked for.
        throw new AssertionError("no row shows " + text);
    }

    /** Makes the device a phone: telephony, and a dialer that takes calls. */
    private static void phone() throws Exception {
        // Screens may check both for the telephony feature and for an activity that answers tel:
        // call intents; this registers a dialer activity with such a filter so both checks
        // succeed.
        org.robolectric.shadows.ShadowPackageManager phone = shadowOf(app().getPackageManager());
        phone.setSystemFeature(android.content.pm.PackageManager.FEATURE_TELEPHONY, true);
        android.content.ComponentName dialer = new android.content.ComponentName("com.example.dialer", "com.example.dialer.Call");
        phone.addActivityIfNotPresent(dialer);
        android.content.IntentFilter calls = new android.content.IntentFilter(Intent.ACTION_CALL);
        calls.addDataScheme("tel");
        phone.addIntentFilterForActivity(dialer, calls);
    }

    private static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app(), type));
    }

    /**
     * setup() drives the activity through create, start, resume and visible, so the returned
     * activity has its views inflated and attached.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Opens home for account 1000101 on its usage section, reaches bills through the drawer, and
     * follows an invoice row to a PDF the app wrote into its cache.
     */
    @Test
    public void job44BillsOpenTheTimelineAndAStatementItsPdf() throws java.io.IOException {
        HomeActivity home = JobTestSupport.openHome("1000101", R.id.usage);
        shown(home, R.id.fragment_container, BalanceFragment.class);
        JobTestSupport.openDrawer(home);
        android.widget.Button bills = find(home, NavigationDrawerFragment.class).getBillsButton();
        assertTrue(bills.isShown());
        bills.performClick();
        // The bills button only records an intent; started() supplies it so the timeline can be
        // built here.
        TimelineActivity activity = start(TimelineActivity.class, started(TimelineActivity.class));
        TimelineFragment timeline = (TimelineFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // Waits for the adapter, its events and at least one laid-out row, because the events are
        // not there as soon as the screen starts.
        await(() -> timeline.adapter != null && !timeline.adapter.events.isEmpty() && timeline.listView.getChildCount() > 0);
        // The first event's title must appear in the server's timeline for this account.
        assertTrue(serverTimeline("1000101").contains(timeline.adapter.events.get(0).title));
        assertFalse(timeline.actionButton.isShown()); // Add account is for shoppers
        TimelineListItem invoice = null;
        // Takes the first laid-out row whose event has a positive txnId, the mark of an invoice
        // here; rows of other types are skipped.
        for (int i = 0; invoice == null && i < timeline.listView.getChildCount(); i++) {
            android.view.View row = timeline.listView.getChildAt(i);
            invoice = row instanceof TimelineListItem && ((TimelineListItem) row).presenter.event.txnId > 0 ? (TimelineListItem) row : null;
        }
        int txn = invoice.presenter.event.txnId;
        invoice.performClick();
        Intent pdf = next(activity);
        assertEquals(PdfActivity.class.getName(), pdf.getComponent().getClassName());
        // The file name is the transaction id plus .pdf (txn 4521 gives 4521.pdf), and the file
        // sits under extra_path inside the cache directory.
        assertEquals(txn + ".pdf", pdf.getStringExtra("extra_file"));
        java.io.File file = new java.io.File(new java.io.File(app().getCacheDir(), pdf.getStringExtra("extra_path")),
                pdf.getStringExtra("extra_file"));
        // ISO-8859-1 maps every byte to one char, so binary PDF bytes read back without loss and
        // can be searched for the header and plain text.
        String text = new String(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.ISO_8859_1);
        // The %PDF header shows the file is a PDF, and the account number in its text ties it to
        // this account.
        assertTrue(text.startsWith("%PDF") && text.contains("Account 1000101"));
    }

    @Test
    public void job45ContactUsShowsTheContactDetailsAndDialsANumber() throws Exception {
        JobTestSupport.signIn("1000101");
        // phone() runs before the screen starts so that the screen sees a dialer.
        phone();
        ContactUsActivity activity = start(ContactUsActivity.class, ContactUsActivity.IntentFactory.createIntent(app()));
        // Waits for the opening hours to render, the sign that the contact details have arrived.
        await(() -> shows(activity.getWindow().getDecorView(), "Mon-Fri 8am-8pm"));
        // The bundled phone_number string is not on screen once the details have loaded.
        assertFalse(shows(activity.getWindow().getDecorView(), app().getString(R.string.phone_number)));
        activity.findViewById(R.id.contact_us_fragment_service_button).performClick();
        Intent dial = next(activity);
        // ACTION_DIAL opens the dialer with the number filled in, without placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0800123456", dial.getDataString());
    }

    /**
     * Sends a message with a photo attached: the picker is answered with a content URI whose
     * metadata comes from PhotoProvider and whose bytes come from a registered stream.
     */
    @Test
    public void job46MessageWithAPhotoReachesTheAccount() {
        JobTestSupport.signIn("1000101");
        ContactUsActivity activity = start(ContactUsActivity.class, ContactUsActivity.IntentFactory.createIntent(app()));
        await(() -> shows(activity.getWindow().getDecorView(), "Mon-Fri 8am-8pm"));
        activity.findViewById(R.id.send_us_a_message_bottom_button).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.contact_us_container) instanceof ContactUsMessageFragment);
        ContactUsMessageFragment message = (ContactUsMessageFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.contact_us_container);
        // The text is set through the fragment's binding, as typing would set it.
        message.getBinding().questionEditText.setText("Is my meter broken?");
        message.onOptionsItemSelected(new RoboMenuItem(R.id.action_choose_from_library));
        Intent picker = next(activity);
        // Choosing from the library starts the system document picker.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // A real 40 by 30 PNG, so the attachment has decodable image bytes.
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        android.net.Uri photo = android.net.Uri.parse("content://account.test.photos/meter.png");
        // Set before the provider is registered, so its query reports the PNG's true byte count.
        PhotoProvider.size = png.size();
        // Registers PhotoProvider under the URI's authority, so queries for the photo's name and
        // size reach it.
        Robolectric.setupContentProvider(PhotoProvider.class, "account.test.photos");
        // The shadow resolver serves the bytes, since PhotoProvider opens no files.
        shadowOf(app().getContentResolver()).registerInputStreamSupplier(photo, () -> new java.io.ByteArrayInputStream(png.toByteArray()));
        // Answers the picker with the photo URI, as the system would after a pick.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
        // The attachment is recorded as an image before the message is sent.
        assertEquals(nz.co.alvorio.android.model.Attachment.Type.IMAGE, message.presenter.getAttachment().getType());
        message.onOptionsItemSelected(new RoboMenuItem(R.id.action_send));
        // Success is judged by what reached the server's timeline, not by the screen.
        await(() -> serverTimeline("1000101").contains("Message sent"));
    }

    /** The app that the customer picks a photo from: names and types the photo (its bytes are registered). */
    public static final class PhotoProvider extends android.content.ContentProvider {
        /**
         * Static, because Robolectric constructs the provider itself; the test sets the value
         * before registering the provider.
         */
        static long size;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // One row holding the display name and size columns that a picked document is queried
            // for.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(
                    new String[] {android.provider.OpenableColumns.DISPLAY_NAME, android.provider.OpenableColumns.SIZE});
            // The name is the URI's last path segment.
            cursor.addRow(new Object[] {uri.getLastPathSegment(), size});
            return cursor;
        }

        @Override
        public String getType(android.net.Uri uri) {
            // Every URI reports PNG, which matches the bytes registered for the photo.
            return "image/png";
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            // The test only reads through this provider, so every write is rejected.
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

    /**
     * Finds the feedback fragment by its tag, types and submits; the screen then closes itself and
     * shows a thank-you toast.
     */
    @Test
    public void job47SentFeedbackThanksAndCloses() {
        JobTestSupport.signIn("1000101");
        SendFeedbackActivity activity = start(SendFeedbackActivity.class, SendFeedbackActivity.forSendFeedback(app()));
        SendFeedbackFragment feedback = (SendFeedbackFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("SendFeedbackActivity");
        feedback.feedbackText.setText("Love the usage graph");
        feedback.submitButton.performClick();
        // Waits for the screen to finish itself after the submit; the toast check comes after, so
        // it sees the latest toast.
        await(activity::isFinishing);
        assertEquals(app().getString(R.string.feedback_success_message), ShadowToast.getTextOfLatestToast());
    }

    /**
     * On a phone the help list ends in a footer; the test checks that footer and checks that the
     * last question sits right above it.
     */
    @Test
    public void job48HelpListsTheQuestions() throws Exception {
        JobTestSupport.signIn("1000101");
        phone();
        HelpActivity activity = start(HelpActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // on a phone the footer keeps its own words, their start a link to the FAQs
        int last = list.getAdapter().getItemCount() - 1;
        // Only laid-out rows have view holders, so the list is scrolled to bring the last position
        // into layout.
        list.scrollToPosition(last);
        await(() -> list.findViewHolderForAdapterPosition(last) != null);
        android.widget.TextView footer = list.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.more_faqs);
        assertTrue(footer.isShown());
        assertEquals(app().getString(R.string.help_more_faqs), footer.getText().toString());
        // Exactly one URLSpan covers the footer's opening characters.
        assertEquals(1, ((android.text.Spanned) footer.getText()).getSpans(0, 14, android.text.style.URLSpan.class).length);
        // the row above the footer is the last question, not swallowed by the footer: 1000101 is
        // a vanilla account, whose questions the app ships in v4/vb_help.json
        com.google.gson.JsonArray faqs = JobTestSupport.asset("v4/vb_help.json").getAsJsonArray("faqs");
        // The last FAQ in the shipped asset, which must be the row just above the footer.
        String question = faqs.get(faqs.size() - 1).getAsJsonObject().get("question").getAsString();
        // The row above also needs layout before its view holder exists.
        await(() -> list.findViewHolderForAdapterPosition(last - 1) != null);
        android.widget.TextView title = list.findViewHolderForAdapterPosition(last - 1).itemView.findViewById(R.id.title);
        assertEquals(question, title.getText().toString());
    }

    /**
     * Both moving forms end in a sent message. The adding form runs first, including a submit with
     * an empty address that must fail; the moving form follows. Two Message sent entries on the
     * server confirm both.
     */
    @Test
    public void job49BothMovingFormsAreSentAsMessages() {
        JobTestSupport.signIn("1000101");
        MovingChoiceActivity choice = start(MovingChoiceActivity.class);
        // The guidance summary opens the adding form; its intent is kept so a result can be
        // returned to the choice screen later.
        choice.getBinding().guidanceSummary.performClick();
        Intent adding = next(choice);
        MovingActivity activity = start(MovingActivity.class, adding);
        // A submit before an address is entered must mark the address field with the required
        // error.
        send(activity);
        // find looks inside the custom address view for its EditText.
        EditText address = find(activity.getBinding().moveInAddress, EditText.class);
        await(() -> address.getError() != null);
        assertEquals(app().getString(R.string.billing_required_error), address.getError().toString());
        address.setText("5 New Street, Hamilton");
        pickMoveIn(activity);
        send(activity);
        await(() -> shadowOf(activity).getResultCode() == Activity.RESULT_OK);
        // Feeds the form's OK result back to the choice screen, which closes on it.
        shadowOf(choice).receiveResult(adding, Activity.RESULT_OK, null);
        assertTrue(choice.isFinishing());

        MovingChoiceActivity again = start(MovingChoiceActivity.class);
        again.getBinding().moveProperty.performClick();
        MovingActivity moving = start(MovingActivity.class, next(again));
        // The property summary shows only on the moving form, so the test waits for it before
        // filling in fields.
        await(() -> moving.getBinding().propertySummary.isShown());
        find(moving.getBinding().moveInAddress, EditText.class).setText("9 Other Road, Tauranga");
        pickMoveIn(moving);
        // Moving also asks which current property is being left, chosen from a dialog list, and
        // then for a move-out date.
        moving.getBinding().propertySummary.performClick();
        pickFirst();
        confirm();
        moving.getBinding().moveOutDateView.performClick();
        confirm();
        send(moving);
        await(() -> shadowOf(moving).getResultCode() == Activity.RESULT_OK);
        // Exactly two, one per form, so the failed first submit must not have sent a message.
        assertEquals(2, serverTimeline("1000101").stream().filter("Message sent"::equals).count());
    }

    /** Picks the move-in date the picker offers and the first way of getting utilities. */
    private static void pickMoveIn(MovingActivity activity) {
        // Accepts whatever date the picker opens with, so the test depends on no fixed date.
        activity.getBinding().moveInDateView.performClick();
        confirm();
        activity.getBinding().moveInUtilities.performClick();
        pickFirst();
    }

    /** Taps the first item of the list in the dialog shown last. */
    private static void pickFirst() {
        // The dialog may appear later than the tap, so the test waits until the latest one is
        // showing.
        await(() -> ShadowDialog.getLatestDialog().isShowing());
        // Clicks position 0 through the list itself, without needing that row's view.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
    }

    /** Taps Send once the form lets it be tapped, and confirms. */
    private static void send(MovingActivity activity) {
        // While the form loads the button can be hidden or disabled, and a click then would do
        // nothing.
        await(() -> activity.getBinding().submitButton.isShown() && activity.getBinding().submitButton.isEnabled());
        activity.getBinding().submitButton.performClick();
        // A submit asks for confirmation, which confirm() accepts.
        confirm();
    }

    /**
     * The legal links open a browser intent and the licences list, and the first licence opens its
     * text.
     */
    @Test
    public void job50LegalOpensItsLinksAndTheLicences() {
        JobTestSupport.signIn("1000101");
        LegalActivity legal = start(LegalActivity.class);
        LegalFragment links = (LegalFragment) legal.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // The links are not there at once, so the test waits until the privacy row appears.
        await(() -> shows(links.linksContainer, "Privacy policy"));
        button(links.linksContainer, "Privacy policy").performClick();
        assertEquals("https://legal.example.com/privacy", next(legal).getDataString());
        // The licences row is matched by the app's own string resource, not by literal text.
        button(links.linksContainer, app().getString(R.string.licences)).performClick();
        LicenceListActivity licences = start(LicenceListActivity.class, next(legal));
        RecyclerView list = find(licences.getWindow().getDecorView(), RecyclerView.class);
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent licence = next(licences);
        assertEquals(OpenSourceLicenseActivity.class.getName(), licence.getComponent().getClassName());
        // The licence page must show text from the licence, checked by a substring.
        assertTrue(shows(start(OpenSourceLicenseActivity.class, licence).getWindow().getDecorView(), "apache.org"));
    }

    /**
     * Finds the shortcuts XML through StartActivity's meta-data, parses the first intent in it,
     * and starts the refer-a-friend screen with that intent, as a shortcut tap would.
     */
    @Test
    public void job51ReferAFriendFromTheShortcutOpensItsPagesAndShares() throws Exception {
        JobTestSupport.signIn("1000101");
        android.content.pm.ActivityInfo launcher = app().getPackageManager().getActivityInfo(
                new android.content.ComponentName(app(), StartActivity.class), android.content.pm.PackageManager.GET_META_DATA);
        android.content.res.XmlResourceParser xml = app().getResources().getXml(launcher.metaData.getInt("android.app.shortcuts"));
        // Advances the parser to the first intent start tag, where Intent.parseIntent needs it to
        // be.
        while (xml.next() != org.xmlpull.v1.XmlPullParser.START_TAG || !"intent".equals(xml.getName())) {
        }
        Intent shortcut = Intent.parseIntent(app().getResources(), xml, android.util.Xml.asAttributeSet(xml));
        // The shortcut intent marks where it came from, in an extra the screen can read.
        assertTrue(shortcut.getBooleanExtra("extra_source_from_shortcut", false));
        SwitchYourMatesActivity activity = start(SwitchYourMatesActivity.class, shortcut);
        // The share button comes in later, so the test waits both for it to exist and for it to be
        // shown.
        await(() -> activity.findViewById(R.id.share_button) != null && activity.findViewById(R.id.share_button).isShown());
        activity.findViewById(R.id.info_button).performClick();
        assertEquals(AccountPreferenceActivity.class.getName(), next(activity).getComponent().getClassName());
        activity.findViewById(R.id.instruction_button).performClick();
        PromoTermsAndConditionsActivity terms = start(PromoTermsAndConditionsActivity.class, next(activity));
        assertTrue(shows(terms.getWindow().getDecorView(), "The mate must stay 3 months."));
        activity.findViewById(R.id.share_button).performClick();
        // Share starts a chooser whose EXTRA_INTENT holds the real share intent, and the referral
        // link travels in that intent's EXTRA_TEXT.
        Intent share = next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://join.example.com/r/SAM50"));
    }

    /**
     * Signs in by email and password to an account whose property is still being switched over;
     * home forwards to the switching screen, whose call button dials a number.
     */
    @Test
    public void job52HomeOnAnInboundPropertyShowsTheSwitchAndCallsUs() throws Exception {
        JobTestSupport.signIn("ari@example.com", "letmein3", null);
        phone();
        // Only the setup matters here: home records the switching intent, and started() then
        // supplies it.
        Robolectric.buildActivity(HomeActivity.class, HomeActivity.createIntentForSection(app(), R.id.usage)).setup();
        SwitchingYouOverActivity activity = start(SwitchingYouOverActivity.class, started(SwitchingYouOverActivity.class));
        await(() -> activity.getBinding().mediaList.getChildCount() > 0);
        assertTrue(activity.getBinding().scrollView.isShown());
        activity.getBinding().callUsButton.performClick();
        Intent dial = next(activity);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialled number is the phone_number_fallback string resource.
        assertEquals("tel:" + app().getString(R.string.phone_number_fallback), dial.getDataString());
    }

    /**
     * Account details open a signed-in web page. The preference's intent carries the account, and
     * WebAuthActivity sends the browser to the endpoint's login path with a single-use token. The
     * redirect in that link leads to this consumer's details page.
     */
    @Test
    public void job53PersonalDetailsOpenSignedIn() {
        JobTestSupport.signIn("1000101");
        AccountPreferenceActivity accounts = start(AccountPreferenceActivity.class,
                AccountPreferenceActivity.forDestination(app(), AccountPreferenceDestination.ACCOUNT_DETAILS));
        PreferenceFragmentCompat list = (PreferenceFragmentCompat) accounts.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        await(() -> list.getPreferenceScreen() != null && list.getPreferenceScreen().getPreferenceCount() > 0);
        Intent open = list.getPreferenceScreen().getPreference(0).getIntent();
        // The consumer id of the first active property is the one the redirect must name.
        int consumerId = open.<Account>getParcelableExtra("extra_account").getActiveProperties().get(0).getConsumerId();
        AccountPreferencesActivity account = start(AccountPreferencesActivity.class, open);
        PreferenceFragmentCompat details = (PreferenceFragmentCompat) account.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        // The personal details preference may be added or shown only after loading, so the test
        // waits for both.
        await(() -> details.findPreference("pref_personal_details") != null && details.findPreference("pref_personal_details").isVisible());
        details.findPreference("pref_personal_details").performClick();
        WebAuthActivity activity = start(WebAuthActivity.class, next(account));
        // WebAuthActivity hands the link to a browser intent and finishes itself.
        android.net.Uri browser = next(activity).getData();
        // Same authority (host and port) as the API endpoint, so the login happens there.
        assertEquals(android.net.Uri.parse(app().endPoint.url).getAuthority(), browser.getAuthority());
        assertEquals("/login", browser.getPath());
        // The token must be present and not empty; its value is not checked.
        assertFalse(browser.getQueryParameter("single_use_token").isEmpty());
        assertEquals("/consumers/" + consumerId + "/details", browser.getQueryParameter("redirect_to"));
        assertTrue(activity.isFinishing());
    }
}
