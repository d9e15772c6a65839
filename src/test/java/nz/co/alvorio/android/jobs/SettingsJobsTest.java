package nz.co.alvorio.android.jobs;

import static nz.co.alvorio.android.jobs.JobTestSupport.app;
import static nz.co.alvorio.android.jobs.JobTestSupport.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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
import org.robolectric.shadows.ShadowToast;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.model.BasicNotification;
import nz.co.alvorio.android.ui.settings.AccountNotificationsPreferenceActivity;
import nz.co.alvorio.android.ui.settings.AccountPreferenceActivity;
import nz.co.alvorio.android.ui.settings.AccountPreferenceDestination;
import nz.co.alvorio.android.ui.settings.MainPreferenceActivity;

/** Jobs 54-55: settings, and an account's notification settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @Rule
    public final ExternalResource server = JobTestSupport.stubServer();

    @Before
    public void signIn() {
        JobTestSupport.signIn("1000303");
    }

    @Test
    public void job54SettingsSendATestNotification() {
        MainPreferenceActivity activity = Robolectric.buildActivity(MainPreferenceActivity.class,
                new Intent(app(), MainPreferenceActivity.class)).setup().get();
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) activity.getSupportFragmentManager()
                .findFragmentByTag("MainPreferenceFragment");
        await(() -> settings.findPreference("pref_notification_test") != null);
        settings.<Preference>findPreference("pref_notification_test").performClick();
        await(() -> app().getString(R.string.notification_test_success_message).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void job55NotificationSwitchIsSavedForTheAccount() {
        AccountPreferenceActivity accounts = Robolectric.buildActivity(AccountPreferenceActivity.class,
                AccountPreferenceActivity.forDestination(app(), AccountPreferenceDestination.NOTIFICATIONS)).setup().get();
        PreferenceFragmentCompat list = (PreferenceFragmentCompat) accounts.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        await(() -> list.getPreferenceScreen() != null && list.getPreferenceScreen().getPreferenceCount() == 4);
        Intent open = list.getPreferenceScreen().getPreference(2).getIntent();
        String account = open.getStringExtra("extra_account_number");
        ActivityController<AccountNotificationsPreferenceActivity> controller =
                Robolectric.buildActivity(AccountNotificationsPreferenceActivity.class, open).setup();
        PreferenceFragmentCompat notifications = (PreferenceFragmentCompat) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        await(() -> notifications.findPreference("new_product_available") != null);
        TwoStatePreference newProducts = notifications.findPreference("new_product_available");
        assertTrue(newProducts.isChecked());
        newProducts.performClick();
        controller.pause().stop();
        await(() -> !pushEnabled(account, "new_product_available"));
        assertFalse(newProducts.isChecked());
    }

    private static boolean pushEnabled(String account, String type) {
        for (BasicNotification n : app().appState.mCustomerService.loadNotificationSettingsP4(account)
                .toBlocking().first().getData().notifications.basicNotifications) {
            if (type.equals(n.notificationType)) {
                return n.isPushEnabled();
            }
        }
        throw new AssertionError(type);
    }
}
