/*
 * Robolectric tests of logging out, turning the PIN off, changing the PIN and removing another
 * signed-in device. Every test gets a fresh StubServer and a sign-in as 1000101 in signIn and
 * stops the server in stopServer; the returned session is kept so tests can read its access token
 * and set its PIN flag. usePin must run before a PIN screen is built, since those screens read the
 * session flag and the hash stored in the PIN preferences. Server effects are checked with
 * serverGet calls that carry the session's token.
 */
package nz.co.alvorio.android.jobs;

import static nz.co.alvorio.android.jobs.JobTestSupport.app;
import static nz.co.alvorio.android.jobs.JobTestSupport.await;
import static nz.co.alvorio.android.jobs.JobTestSupport.pinPreferences;
import static nz.co.alvorio.android.jobs.JobTestSupport.serverGet;
import static nz.co.alvorio.android.jobs.JobTestSupport.started;
import static nz.co.alvorio.android.jobs.JobTestSupport.typePin;
import static nz.co.alvorio.android.jobs.JobTestSupport.up;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.PasswordHasher;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.interactor.PinStore;
import nz.co.alvorio.android.ui.login.StartActivity;
import nz.co.alvorio.android.ui.settings.MainPreferenceActivity;
import nz.co.alvorio.android.ui.settings.SecurityPreferenceActivity;
import nz.co.alvorio.android.ui.settings.SecuritySettingsFragment;
import nz.co.alvorio.android.ui.settings.changepin.ChangePinActivity;
import nz.co.alvorio.android.ui.settings.changepin.ChangePinFragment;
import nz.co.alvorio.android.ui.settings.changepin.ChangePinFragment.PinPage;
import nz.co.alvorio.android.ui.settings.logout.LogoutDialogFragment;
import nz.co.alvorio.android.ui.settings.mydevices.MyDevicesActivity;
import nz.co.alvorio.android.ui.widget.PinContainer;
import nz.co.alvorio.stub.StubServer;

/** Jobs 9-12: log out, the security settings, changing the PIN and the signed-in devices. */
@RunWith(RobolectricTestRunner.class)
public class SecurityJobsTest {

    private StubServer server;
    /**
     * The session from sign-in; its access token lets the tests query the stub server as this
     * user.
     */
    private UserSession session;

    @Before
    public void signIn() {
        server = StubServer.start();
        session = JobTestSupport.signIn("1000101");
    }

    @After
    public void stopServer() {
        // Runs after every test, failing or not, so each test's server is stopped.
        server.stop();
    }

    private void usePin(String pin) {
        // Both steps are needed: the session flag says a PIN is in use and PinStore keeps the hash
        // that the PIN screens check against.
        session.setUsesPin(true);
        new PinStore(pinPreferences()).savePinHash(pin);
    }

    @Test
    public void job09_logoutRevokesTheTokenAndRestarts() throws Exception {
        // The token is kept before logging out so it can be tried against the server afterwards.
        String token = session.accessToken;
        MainPreferenceActivity settings = Robolectric.buildActivity(MainPreferenceActivity.class).setup().get();
        PreferenceFragmentCompat prefs = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentByTag("MainPreferenceFragment");
        await(() -> prefs.findPreference("pref_logout") != null);
        prefs.findPreference("pref_logout").performClick();
        // Drains the main looper so the logout dialog fragment is committed and findable by its
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        LogoutDialogFragment ask = (LogoutDialogFragment) settings.getSupportFragmentManager().findFragmentByTag("logout");
        ((AlertDialog) ask.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        started(StartActivity.class);
        assertFalse(app().session.isRegistered());
        // The revoked token now gets the text "HTTP 401" from the stub server.
        assertEquals("HTTP 401", serverGet("/v4/accounts", token));
    }

    @Test
    public void job10_securitySettingsTurnThePinOff() {
        usePin("1234");
        SecurityPreferenceActivity screen = Robolectric.buildActivity(SecurityPreferenceActivity.class).setup().get();
        // Idling lets the security fragment attach before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        SecuritySettingsFragment prefs = (SecuritySettingsFragment) screen.getFragmentManager().findFragmentByTag("fragment_security_pref");
        assertTrue(prefs.pinPreference.isChecked());
        assertTrue(prefs.changePinPreference.isEnabled());
        // the user taps the switch's row and goes ahead in the warning
        ListView rows = screen.findViewById(android.R.id.list);
        await(() -> rows.getChildCount() > 0 && rows.getChildAt(0).isShown());
        // Row 0 of the framework list is the PIN switch, which is clicked as a row.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // In this warning the negative button is the one that goes ahead.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent confirm = started(ChangePinActivity.class);
        // Turning the PIN off first asks for the current PIN on the ConfirmPin page.
        assertEquals(PinPage.ConfirmPin, confirm.getSerializableExtra("extra_pin_page"));
        // Hands RESULT_OK back as if the PIN was confirmed, after which the stored hash is
        // removed.
        shadowOf(screen).receiveResult(confirm, Activity.RESULT_OK, null);
        assertNull(pinPreferences().getString("pinHash", null));
        up(screen);
    }

    @Test
    public void job11_changePinStoresTheNewPin() throws Exception {
        usePin("1234");
        ChangePinActivity screen = Robolectric.buildActivity(ChangePinActivity.class,
                new Intent(app(), ChangePinActivity.class).putExtra("extra_pin_page", PinPage.EnterPin)).setup().get();
        // The pages must be passed in this order: current PIN, new PIN, then the new PIN again.
        enterPin(screen, PinPage.EnterPin, "1234");
        enterPin(screen, PinPage.NewPin, "5678");
        enterPin(screen, PinPage.ConfirmPin, "5678");
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The stored value is a hash, so it is checked with PasswordHasher.verifyPassword rather
        // than compared as text.
        assertTrue(PasswordHasher.verifyPassword("5678", pinPreferences().getString("pinHash", null)));
    }

    private static void enterPin(ChangePinActivity screen, PinPage page, String pin) {
        // A one-element array lets the polling lambda keep the fragment it found.
        ChangePinFragment[] shown = new ChangePinFragment[1];
        // Waits for the fragment of the expected page to be resumed, so digits don't go to the
        // page being replaced.
        await(() -> (shown[0] = JobTestSupport.find(screen, ChangePinFragment.class)) != null
                && shown[0].pinPage == page && shown[0].isResumed());
        typePin((PinContainer) shown[0].getView().findViewById(R.id.fragmentChangePin_pinContainer), pin);
    }

    @Test
    public void job12_removingAnotherDeviceRevokesIt() throws Exception {
        // Precondition: the server lists a second device for this user besides the current one.
        assertTrue(serverGet("/v4/tokens", session.accessToken).contains("Sam's tablet"));
        MyDevicesActivity screen = Robolectric.buildActivity(MyDevicesActivity.class).setup().get();
        await(() -> screen.getDevices().size() == 2);
        // Takes whichever of the two devices is not the current one, e.g. if device 0 is current
        // then other = 1.
        int other = screen.getDevices().get(0).getCurrentDevice() ? 1 : 0;
        RecyclerView list = screen.binding.recyclerView;
        await(() -> list.findViewHolderForAdapterPosition(other) != null);
        list.findViewHolderForAdapterPosition(other).itemView.findViewById(R.id.device_remove).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list shrinks to the current device once the server has removed the other.
        await(() -> screen.getDevices().size() == 1);
        assertFalse(serverGet("/v4/tokens", session.accessToken).contains("Sam's tablet"));
        up(screen);
    }
}
