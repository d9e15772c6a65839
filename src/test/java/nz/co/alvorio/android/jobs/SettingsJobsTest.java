/*
 * Robolectric tests of the settings screens for account 1000303, with the stub server as a JUnit
 * rule and a sign-in before each test. settings waits for the settings rows before handing back
 * the fragment, and openSettings builds the main settings activity through setup. Robolectric only
 * records the activities a screen starts, so the tests build each one from its recorded intent and
 * pass its result back by hand with receiveResult. Server-side values are read back through the
 * app's customer service.
 */
package nz.co.alvorio.android.jobs;

import static nz.co.alvorio.android.jobs.JobTestSupport.app;
import static nz.co.alvorio.android.jobs.JobTestSupport.await;
import static nz.co.alvorio.android.jobs.JobTestSupport.find;
import static nz.co.alvorio.android.jobs.JobTestSupport.started;
import static nz.co.alvorio.android.jobs.JobTestSupport.typePin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.EditTextPreferenceDialogFragmentCompat;
import androidx.preference.ListPreference;
import androidx.preference.ListPreferenceDialogFragmentCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.TwoStatePreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.model.AdvancedNotification;
import nz.co.alvorio.android.model.BasicNotification;
import nz.co.alvorio.android.model.NotificationSettings;
import nz.co.alvorio.android.ui.home.HomeActivity;
import nz.co.alvorio.android.ui.login.EnterPinActivity;
import nz.co.alvorio.android.ui.login.StartActivity;
import nz.co.alvorio.android.ui.register.ResetPinActivity;
import nz.co.alvorio.android.ui.settings.AccountNotificationsPreferenceActivity;
import nz.co.alvorio.android.ui.settings.AccountPreferenceActivity;
import nz.co.alvorio.android.ui.settings.AccountPreferenceDestination;
import nz.co.alvorio.android.ui.settings.MainPreferenceActivity;
import nz.co.alvorio.android.ui.settings.SecurityPreferenceActivity;
import nz.co.alvorio.android.ui.settings.SecuritySettingsFragment;
import nz.co.alvorio.android.ui.settings.changepin.ChangePinActivity;

/** Jobs 54-55: settings (the test notification, the PIN switch, analytics), and an account's notification settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @Rule
    public final ExternalResource server = JobTestSupport.stubServer();

    @Before
    public void signIn() {
        JobTestSupport.signIn("1000303");
    }

    /** Settings as the app opens them, once their rows are in place. */
    private static PreferenceFragmentCompat settings(ActivityController<MainPreferenceActivity> visit) {
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) visit.get().getSupportFragmentManager()
                .findFragmentByTag("MainPreferenceFragment");
        await(() -> settings.findPreference("pref_notification_test") != null);
        return settings;
    }

    private static ActivityController<MainPreferenceActivity> openSettings() {
        return Robolectric.buildActivity(MainPreferenceActivity.class, new Intent(app(), MainPreferenceActivity.class)).setup();
    }

    @Test
    public void job54SettingsSendATestNotification() {
        PreferenceFragmentCompat settings = settings(openSettings());
        // no fingerprint reader on this device: no fingerprint row
        assertFalse(settings.<Preference>findPreference("pref_nexus_imprint").isShown());
        settings.<Preference>findPreference("pref_notification_test").performClick();
        // Polls until the latest toast carries the success message.
        await(() -> app().getString(R.string.notification_test_success_message).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void job54BackingOutOfTurningThePinOffKeepsThePin() {
        // Choosing 1234 on ResetPinActivity sets up the PIN this test later backs out of removing,
        // and leads to the home screen.
        JobTestSupport.choosePin(Robolectric.buildActivity(ResetPinActivity.class).setup().get(), "1234");
        started(HomeActivity.class);
        ActivityController<MainPreferenceActivity> visit = openSettings();
        TwoStatePreference usePin = settings(visit).findPreference("pref_use_pin");
        usePin.performClick();
        // In this warning the negative button is the one that goes ahead to the PIN check.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent check = started(ChangePinActivity.class);
        ChangePinActivity pinCheck = Robolectric.buildActivity(ChangePinActivity.class, check).setup().get();
        pinCheck.getOnBackPressedDispatcher().onBackPressed();
        // Whatever result code backing out left on the PIN page is passed back to settings, and
        // the switch must end up on again.
        shadowOf(visit.get()).receiveResult(check, shadowOf(pinCheck).getResultCode(), null);
        await(usePin::isChecked);
        // the same on the Security page: its switch reads on again after backing out of the PIN page
        settings(visit).<Preference>findPreference("pref_security").performClick();
        SecurityPreferenceActivity security = Robolectric.buildActivity(SecurityPreferenceActivity.class,
                started(SecurityPreferenceActivity.class)).setup().get();
        ListView rows = security.findViewById(android.R.id.list);
        await(() -> rows.getChildCount() > 0 && rows.getChildAt(0).isShown());
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent again = started(ChangePinActivity.class);
        ChangePinActivity pinAgain = Robolectric.buildActivity(ChangePinActivity.class, again).setup().get();
        pinAgain.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(security).receiveResult(again, shadowOf(pinAgain).getResultCode(), null);
        // The security fragment is looked up by tag and its PIN switch polled until it reads on
        // again.
        await(((SecuritySettingsFragment) security.getFragmentManager().findFragmentByTag("fragment_security_pref")).pinPreference::isChecked);
        // the next start of the app still asks for the chosen PIN
        Robolectric.buildActivity(StartActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        EnterPinActivity screen = Robolectric.buildActivity(EnterPinActivity.class, started(EnterPinActivity.class)).setup().get();
        typePin(screen.pinContainer, "1111");
        String wrong = app().getString(R.string.enter_pin_failure_first_title);
        // A wrong PIN (1111) brings up a dialog with the first-failure title; it is dismissed
        // before the right PIN is typed.
        await(() -> wrong.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        typePin(screen.pinContainer, "1234");
        // The chosen 1234 leads to the home screen.
        started(HomeActivity.class);
    }

    @Test
    public void job54AnalyticsSwitchShowsTheSavedChoiceOnEachVisit() {
        ActivityController<MainPreferenceActivity> first = openSettings();
        TwoStatePreference share = settings(first).findPreference("analyticsOptOut");
        // The switch reads off on the first visit.
        assertFalse(share.isChecked());
        share.performClick();
        // After the click the session's analyticsOptedOut flag reads false.
        assertFalse(app().session.analyticsOptedOut);
        // The first visit is destroyed so the second reads the saved choice rather than reusing
        // the same fragment.
        first.pause().stop().destroy();
        assertTrue(settings(openSettings()).<TwoStatePreference>findPreference("analyticsOptOut").isChecked());
    }

    @Test
    public void job55NotificationChoicesAreSavedForTheAccount() {
        AccountPreferenceActivity accounts = Robolectric.buildActivity(AccountPreferenceActivity.class,
                AccountPreferenceActivity.forDestination(app(), AccountPreferenceDestination.NOTIFICATIONS)).setup().get();
        PreferenceFragmentCompat list = (PreferenceFragmentCompat) accounts.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        // The notifications list has 4 rows once loaded; the row at index 2 opens an account's
        // notification settings.
        await(() -> list.getPreferenceScreen() != null && list.getPreferenceScreen().getPreferenceCount() == 4);
        Intent open = list.getPreferenceScreen().getPreference(2).getIntent();
        // The account number carried by that intent is used later to read the account's settings
        // from the server.
        String account = open.getStringExtra("extra_account_number");
        ActivityController<AccountNotificationsPreferenceActivity> controller =
                Robolectric.buildActivity(AccountNotificationsPreferenceActivity.class, open).setup();
        PreferenceFragmentCompat notifications = (PreferenceFragmentCompat) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        await(() -> notifications.findPreference("new_product_available") != null);
        TwoStatePreference newProducts = notifications.findPreference("new_product_available");
        assertTrue(newProducts.isChecked());
        // Turns the new-product push off; the server is only checked after the screen is paused
        // and stopped below.
        newProducts.performClick();
        // the meter reader visit's "When" row: its choices open and "3 days before" is picked
        ListPreference when = notifications.findPreference("pref_meter_reading_visit_time");
        assertEquals("2", when.getValue());
        when.performClick();
        await(() -> find(controller.get(), ListPreferenceDialogFragmentCompat.class) != null);
        ListView choices = ((AlertDialog) find(controller.get(), ListPreferenceDialogFragmentCompat.class).getDialog()).getListView();
        // Waits for all 4 choices to be laid out, since a ListView has no child views before
        // layout.
        await(() -> choices.getChildCount() == 4 && choices.getChildAt(2).isShown());
        // Picking position 2 moves the value from "2" to "3", and the summary is then built from
        // the same string resource with "3".
        choices.performItemClick(choices.getChildAt(2), 2, 2);
        await(() -> "3".equals(when.getValue()));
        assertEquals(app().getString(R.string.settings_notifications_meter_reading_units_title, "3"), String.valueOf(when.getSummary()));
        // the low-power "Alert level" row: its field is cleared and OK pressed; the seeded 20 units stay
        notifications.findPreference("pref_low_power_alert_units").performClick();
        await(() -> find(controller.get(), EditTextPreferenceDialogFragmentCompat.class) != null);
        AlertDialog level = (AlertDialog) find(controller.get(), EditTextPreferenceDialogFragmentCompat.class).getDialog();
        EditText units = level.findViewById(android.R.id.edit);
        await(units::isShown);
        // The field opens with the seeded 20.
        assertEquals("20", units.getText().toString());
        units.setText("");
        level.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> find(controller.get(), EditTextPreferenceDialogFragmentCompat.class) == null);
        // An empty entry confirmed with OK leaves 20, so the summary is the plural string for 20.
        assertEquals(app().getResources().getQuantityString(R.plurals.low_power_unit_change, 20, 20),
                String.valueOf(notifications.<Preference>findPreference("pref_low_power_alert_units").getSummary()));
        // The server checks come after pausing and stopping the screen, and await polls until the
        // push flag reads off.
        controller.pause().stop();
        await(() -> !serverNotification(account, "new_product_available").isPushEnabled());
        assertFalse(newProducts.isChecked());
        // Meter-read and low-power entries are AdvancedNotification, so they are cast to reach
        // their config values: 3 and 20.
        assertEquals(3, ((AdvancedNotification) serverNotification(account, "meter_read_is_scheduled")).getConfigValue());
        assertEquals(20, ((AdvancedNotification) serverNotification(account, "low_power_balance")).getConfigValue());
    }

    private static BasicNotification serverNotification(String account, String type) {
        // Reads the account's notification settings through the app's customer service, blocking
        // for the first emission.
        NotificationSettings settings = app().appState.mCustomerService.loadNotificationSettingsP4(account)
                .toBlocking().first().getData().notifications;
        // The basic and advanced lists are merged so one search covers both; the first entry whose
        // type matches is returned.
        List<BasicNotification> all = new ArrayList<>(settings.basicNotifications);
        all.addAll(settings.advancedNotifications);
        for (BasicNotification n : all) {
            if (type.equals(n.notificationType)) {
                return n;
            }
        }
        // A type that is absent from both lists fails the test with its name as the message.
        throw new AssertionError(type);
    }
}
