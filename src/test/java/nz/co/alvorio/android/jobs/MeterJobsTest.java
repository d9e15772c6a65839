/*
 * Robolectric tests that walk the meter-reading screens against a stub server, with each test
 * signed in as account 1000101. Robolectric does not launch the activities that a screen starts,
 * so each test builds the next screen from the intent the previous one started. Where a screen
 * waits on another, the test hands the result back by hand with receiveResult and restarts the
 * waiting screen. entryPage must be called before a test touches the entry fragment, because that
 * fragment appears later than the activity's setup.
 */
package nz.co.alvorio.android.jobs;

import static nz.co.alvorio.android.jobs.JobTestSupport.app;
import static nz.co.alvorio.android.jobs.JobTestSupport.await;
import static nz.co.alvorio.android.jobs.JobTestSupport.started;
import static nz.co.alvorio.android.jobs.JobTestSupport.serverAccount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.ui.dashboard.BalanceFragment;
import nz.co.alvorio.android.ui.dashboard.NoInfoDashboardActivity;
import nz.co.alvorio.android.ui.dashboard.NoInfoDashboardFragment;
import nz.co.alvorio.android.ui.home.HomeActivity;
import nz.co.alvorio.android.model.Customer;
import nz.co.alvorio.android.model.MeterRegister;
import nz.co.alvorio.android.model.Property;
import nz.co.alvorio.android.ui.meter.EnterMeterReadingActivity;
import nz.co.alvorio.android.ui.meter.MeterReadingDataEntryFragment;
import nz.co.alvorio.android.ui.meter.MeterReadingDoneActivity;
import nz.co.alvorio.android.ui.meter.MeterReadingDoneFragment;
import nz.co.alvorio.android.ui.meter.MeterReadingElectricityHelpFragment;
import nz.co.alvorio.android.ui.meter.MeterReadingHelpActivity;
import nz.co.alvorio.android.ui.meter.propertyselector.PropertySelectorActivity;
import nz.co.alvorio.android.ui.meter.propertyselector.PropertySelectorFragment;
import nz.co.alvorio.android.ui.meter.smarteducation.SmartMeterEducationActivity;
import nz.co.alvorio.android.ui.widget.sidenavigation.SwitchAccountActivity;
import nz.co.alvorio.stub.StubServer;

/** Jobs 39-43: entering a reading, its result, help, picking the property, smart meter education. */
@RunWith(RobolectricTestRunner.class)
public class MeterJobsTest {

    /**
     * Started afresh before each test and stopped after it, so no test sees readings stored by
     * another.
     */
    private StubServer server;

    @Before
    public void signIn() {
        // The stub server comes up before the sign-in.
        server = StubServer.start();
        JobTestSupport.signIn("1000101");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the activity through setup (create, start, resume, visible) with the consumer id under
     * "extra_consumer_id", the key the meter screens read.
     */
    private static <T extends Activity> T start(Class<T> type, int consumerId) {
        return Robolectric.buildActivity(type, new Intent(app(), type).putExtra("extra_consumer_id", consumerId)).setup().get();
    }

    private static MeterReadingDataEntryFragment entryPage(EnterMeterReadingActivity activity) {
        // The fragment may be added after setup returns, so the lookup is polled until it succeeds
        // and then repeated for the cast.
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.meter_reading_data_entry_fragment) != null);
        return (MeterReadingDataEntryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.meter_reading_data_entry_fragment);
    }

    @Test
    public void job39EnteredReadingIsStoredOnTheServer() {
        EnterMeterReadingActivity activity = start(EnterMeterReadingActivity.class, 5101);
        MeterReadingDataEntryFragment page = entryPage(activity);
        // The new reading is the register's last reading plus 50, zero-padded to at least five
        // digits: a last reading of "01230" gives "01280". %05d only sets a minimum width, so a
        // value over 99999 keeps all its digits.
        MeterRegister register = app().session.getPropertyForConsumer(5101).getRegisters().get(0);
        String reading = String.format("%05d", Long.parseLong(register.getLastReadingValue()) + 50);
        page.dialTumbler.setReading(reading);
        page.submitButton.performClick();
        // Submission does not finish synchronously, so the test waits for the activity to finish
        // before it reads the result code.
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Property stored = serverAccount("1000101").getProperty(5101, false);
        // Both sides are compared as numbers, so leading zeros in the stored string do not matter.
        assertEquals(Long.parseLong(reading), Long.parseLong(stored.getRegisters().get(0).getLastReadingValue()));
    }

    @Test
    public void job40ReadingResultShowsTheImpact() {
        // On setup the result screen starts the entry screen for a result, which the test waits
        // for and captures.
        ActivityController<MeterReadingDoneActivity> screen = Robolectric.buildActivity(MeterReadingDoneActivity.class,
                new Intent(app(), MeterReadingDoneActivity.class).putExtra("extra_consumer_id", 5102)).setup();
        MeterReadingDoneActivity activity = screen.get();
        ShadowActivity shadow = shadowOf(activity);
        await(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult entry = shadow.getNextStartedActivityForResult();
        assertEquals(EnterMeterReadingActivity.class.getName(), entry.intent.getComponent().getClassName());
        // The entry screen covers this one until it returns its result.
        screen.pause().stop();
        // The entry screen's result is faked here: RESULT_OK with an impact message that the
        // result fragment must show word for word.
        shadow.receiveResult(entry.intent, Activity.RESULT_OK, new Intent()
                .putExtra("extra_impact_message", "Gas: 12 units above our estimate.")
                .putExtra("extra_consumer_id", 5102));
        // Restarting and resuming after the result mirrors the screen coming back to the front.
        screen.restart().resume();
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_container) instanceof MeterReadingDoneFragment);
        MeterReadingDoneFragment result = (MeterReadingDoneFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.content_container);
        // The message is read only once the fragment is resumed, so that it has had the chance to
        // fill its text.
        await(() -> result.isResumed());
        assertEquals("Gas: 12 units above our estimate.", result.messageText.getText().toString());
        // its button back to the balance opens home on that tab
        result.requireView().findViewById(R.id.action_button).performClick();
        // Home is built from the intent that the button's click started, and its fragment
        // container must hold the balance tab.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, JobTestSupport.started(HomeActivity.class)).setup();
        JobTestSupport.shown(home.get(), R.id.fragment_container, BalanceFragment.class);

        // the first account's screens close; a reading from the dashboard of an account without usage history
        // (home gives way to it) ends on the result without figures
        screen.pause().stop().destroy();
        home.pause().stop().destroy();
        JobTestSupport.signIn("1000404");
        ActivityController<HomeActivity> noHistoryHome = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.createIntentForSection(app(), R.id.usage)).setup();
        // Home for an account without usage history starts the no-info dashboard, which is built
        // here from that started intent.
        ActivityController<NoInfoDashboardActivity> dashboardScreen = Robolectric.buildActivity(NoInfoDashboardActivity.class,
                started(NoInfoDashboardActivity.class)).setup();
        noHistoryHome.pause().stop().destroy();
        NoInfoDashboardFragment dashboard = JobTestSupport.find(dashboardScreen.get(), NoInfoDashboardFragment.class);
        // The buy button is clicked only once it is shown, because a click on a hidden view would
        // prove nothing.
        await(dashboard.buyButton::isShown);
        dashboard.buyButton.performClick();
        dashboardScreen.pause().stop();
        ActivityController<MeterReadingDoneActivity> flow = Robolectric.buildActivity(MeterReadingDoneActivity.class,
                started(MeterReadingDoneActivity.class)).setup();
        ShadowActivity flowShadow = shadowOf(flow.get());
        await(() -> flowShadow.peekNextStartedActivityForResult() != null);
        // This intent is used twice: to build the real entry screen and as the key when its result
        // is handed back below.
        Intent reading = flowShadow.getNextStartedActivityForResult().intent;
        flow.pause().stop();
        EnterMeterReadingActivity sending = Robolectric.buildActivity(EnterMeterReadingActivity.class, reading).setup().get();
        MeterReadingDataEntryFragment page = entryPage(sending);
        // Consumer 5401 is the property that this account's entry screen reads for. The new
        // reading is its last reading plus 20.
        MeterRegister register = app().session.getPropertyForConsumer(5401).getRegisters().get(0);
        page.dialTumbler.setReading(String.format("%05d", Long.parseLong(register.getLastReadingValue()) + 20));
        page.submitButton.performClick();
        await(sending::isFinishing);
        // Unlike the first part, the entry screen's own result code and intent are passed on, so
        // the result screen gets whatever the real submission returned.
        flowShadow.receiveResult(reading, shadowOf(sending).getResultCode(), shadowOf(sending).getResultIntent());
        flow.restart().resume();
        MeterReadingDoneFragment noHistory = JobTestSupport.shown(flow.get(), R.id.content_container, MeterReadingDoneFragment.class);
        // Without usage history the result shows the fixed no-account-reviews text instead of an
        // impact message.
        assertEquals(app().getString(R.string.meter_reading_no_account_reviews_message), noHistory.messageText.getText().toString());
    }

    @Test
    public void job41EntryPageOpensTheMeterReadingHelp() {
        EnterMeterReadingActivity activity = start(EnterMeterReadingActivity.class, 5101);
        // Tapping the usage view on the entry page starts the help screen.
        entryPage(activity).requireView().findViewById(R.id.usage_view).performClick();
        Intent help = started(MeterReadingHelpActivity.class);
        MeterReadingHelpActivity shown = Robolectric.buildActivity(MeterReadingHelpActivity.class, help).setup().get();
        // The help screen opens on the electricity help fragment.
        assertTrue(shown.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof MeterReadingElectricityHelpFragment);
    }

    @Test
    public void job42EveryListedPropertyLeadsToItsReadingScreen() {
        // The customer is fetched synchronously so that the number of rows is known before the
        // loop.
        Customer customer = app().appState.mCustomerService.getCustomer().toBlocking().first().getData();
        // The bound is inclusive: the list has one row per active property and a final "Switch
        // account" row. With three properties the rows are 0 to 3, and row 3 is the footer.
        for (int row = 0; row <= customer.getAllActiveProperties().size(); row++) {
            // A fresh result screen without a consumer id starts the property picker for a result
            // on every pass.
            MeterReadingDoneActivity flow = Robolectric.buildActivity(MeterReadingDoneActivity.class,
                    MeterReadingDoneActivity.createIntent(app())).setup().get();
            ShadowActivity shadow = shadowOf(flow);
            await(() -> shadow.peekNextStartedActivityForResult() != null);
            Intent picker = shadow.getNextStartedActivityForResult().intent;
            PropertySelectorActivity activity = Robolectric.buildActivity(PropertySelectorActivity.class, picker).setup().get();
            RecyclerView list = ((PropertySelectorFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("fragment_property_selector")).propertySelector.recyclerView;
            // Copied into an effectively final local so that the lambda below can use it.
            int position = row;
            await(() -> { // scrolled to, as a user does with a row below the screen's end
                // The scroll waits until the adapter holds the row, since a RecyclerView has a
                // view holder only for rows it has laid out.
                if (list.getAdapter() != null && list.getAdapter().getItemCount() > position) {
                    list.scrollToPosition(position);
                }
                return list.findViewHolderForAdapterPosition(position) != null;
            });
            // The footer ends the test, so it must be the last row the loop reaches.
            if (row == customer.getAllActiveProperties().size()) { // the last row, "Switch account", opens the chooser
                android.view.View footer = list.findViewHolderForAdapterPosition(row).itemView;
                assertTrue(JobTestSupport.shows(footer, app().getString(R.string.switch_account_title)));
                footer.performClick();
                started(SwitchAccountActivity.class);
                return;
            }
            list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.property_view).performClick();
            // The picked row's consumer id is read from the picker's result. The -1 default makes
            // a missing extra fail the comparison below.
            int picked = shadowOf(activity).getResultIntent().getIntExtra("extra_consumer_id", -1);
            // Passing the picker's result back makes the result screen start the entry screen for
            // the chosen property.
            shadow.receiveResult(picker, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            Intent reading = shadow.getNextStartedActivityForResult().intent;
            assertEquals(EnterMeterReadingActivity.class.getName(), reading.getComponent().getClassName());
            assertEquals(picked, reading.getIntExtra("extra_consumer_id", -1));
            EnterMeterReadingActivity entry = Robolectric.buildActivity(EnterMeterReadingActivity.class, reading).setup().get();
            entryPage(entry);
            // The picked property's first register description must appear somewhere on the entry
            // screen.
            MeterRegister register = customer.findAccountWithConsumerId(picked).getProperty(picked, false).getRegisters().get(0);
            assertTrue(JobTestSupport.shows(entry.getWindow().getDecorView(), register.getDescription()));
        }
    }

    @Test
    public void job43SmartMeterEducationReturnsTheChoice() {
        SmartMeterEducationActivity activity = start(SmartMeterEducationActivity.class, 5101);
        // The days-ago label must be filled in from the consumer's data, not left empty.
        assertFalse(activity.<android.widget.TextView>findViewById(R.id.smart_meter_days_ago).getText().toString().isEmpty());
        activity.findViewById(R.id.smart_meter_manual_read).performClick();
        // Choosing a manual read finishes the screen and returns the MANUAL_READ ordinal under
        // "extra_result_smart_meter". The -1 default catches a missing extra.
        assertTrue(activity.isFinishing());
        assertEquals(SmartMeterEducationActivity.SmartMeterEducationResult.MANUAL_READ.ordinal(),
                shadowOf(activity).getResultIntent().getIntExtra("extra_result_smart_meter", -1));
    }
}
