/*
 * Robolectric tests for reaching home: the launcher's start screen, the intro pages, the demo mode
 * with its menus and settings, sign-in with and without an MFA code, the forgotten-password
 * request, choosing a PIN, and unlocking with it. Every test runs against the stub server the rule
 * provides and drives real activities through Robolectric controllers. When a screen hands over to
 * the next, the test builds that next screen from the intent that started returns. Sign-in ends at
 * the intro redirected to the PIN set-up, which the shared assertPinSetUpNext checks. PIN tests
 * read the stored hash through pinPreferences, and token revocation is checked by calling the
 * server with the old token.
 */
package nz.co.alvorio.android.jobs;

import static nz.co.alvorio.android.jobs.JobTestSupport.app;
import static nz.co.alvorio.android.jobs.JobTestSupport.await;
import static nz.co.alvorio.android.jobs.JobTestSupport.find;
import static nz.co.alvorio.android.jobs.JobTestSupport.pinPreferences;
import static nz.co.alvorio.android.jobs.JobTestSupport.serverGet;
import static nz.co.alvorio.android.jobs.JobTestSupport.signInScreen;
import static nz.co.alvorio.android.jobs.JobTestSupport.started;
import static nz.co.alvorio.android.jobs.JobTestSupport.text;
import static nz.co.alvorio.android.jobs.JobTestSupport.typePin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.preference.PreferenceFragmentCompat;
import androidx.viewpager.widget.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import di.AppComponent2;
import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.PasswordHasher;
import nz.co.alvorio.android.interactor.PinStore;
import nz.co.alvorio.android.ui.dailyusage.DailyUsageFragment;
import nz.co.alvorio.android.ui.dailyusage.annotations.AnnotationGetService;
import nz.co.alvorio.android.ui.dashboard.BalanceFragment;
import nz.co.alvorio.android.ui.dashboard.ministatements.PowerpacksUsedP4Fragment;
import nz.co.alvorio.android.ui.help.HelpActivity;
import nz.co.alvorio.android.ui.home.HomeActivity;
import nz.co.alvorio.android.ui.loading.LoadingDialog;
import nz.co.alvorio.android.ui.login.EnterPinActivity;
import nz.co.alvorio.android.ui.login.StartActivity;
import nz.co.alvorio.android.ui.register.EnterCredentialsActivity;
import nz.co.alvorio.android.ui.register.EnterMfaFragment;
import nz.co.alvorio.android.ui.register.ForgotPasswordFragment;
import nz.co.alvorio.android.ui.register.IntroActivity;
import nz.co.alvorio.android.ui.register.PasswordResetSentFragment;
import nz.co.alvorio.android.ui.register.ResetPinActivity;
import nz.co.alvorio.android.ui.settings.AccountNotificationsPreferenceActivity;
import nz.co.alvorio.android.ui.settings.AccountPreferenceActivity;
import nz.co.alvorio.android.ui.settings.AccountPreferencesActivity;
import nz.co.alvorio.android.ui.settings.MainPreferenceActivity;
import nz.co.alvorio.android.ui.settings.mydevices.MyDevicesActivity;
import nz.co.alvorio.android.ui.timeline.TimelineActivity;
import nz.co.alvorio.android.ui.timeline.TimelineFragment;
import nz.co.alvorio.android.ui.widget.sidenavigation.NavigationDrawerFragment;
import nz.co.alvorio.android.ui.widget.webauth.WebAuthActivity;

/** Jobs 1-8: the start, the intro, the demo, sign-in (with MFA), the password reset and the PIN. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * JUnit wraps every test in this resource, so each test signs in and writes against a fresh
     * stub server.
     */
    @Rule
    public final ExternalResource server = JobTestSupport.stubServer();

    /**
     * After a successful sign-in the intro is started with the reset_pin redirect, and the session
     * must already count as registered, so that the PIN set-up follows with tokens stored.
     */
    private static void assertPinSetUpNext() {
        assertEquals("reset_pin", started(IntroActivity.class).getStringExtra("extra_redirect"));
        assertTrue(app().session.isRegistered());
    }

    @Test
    public void job01_startSendsASignedInUserWithoutPinHome() {
        JobTestSupport.signIn("1000101");
        // The start screen is launched the way the launcher does it, with the MAIN action and the
        // LAUNCHER category.
        StartActivity start = Robolectric.buildActivity(StartActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // A signed-in user without a PIN goes straight to home, not to the PIN screen.
        started(HomeActivity.class);
        // The app-tries counter, defaulting to 0 when absent, is 1 after this single start, so
        // each launch counts once.
        assertEquals(1, start.prefs.getInt(app().getString(R.string.pref_app_tries), 0));
    }

    @Test
    public void job02_introPagesAndSignIn() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, IntroActivity.createIntent(app())).setup().get();
        ViewPager pager = intro.findViewById(R.id.intro_pager);
        // One pager page for each entry in the intro image array, so adding an image without a
        // page, or a page without an image, fails.
        assertEquals(intro.getResources().obtainTypedArray(R.array.intro_images).length(), pager.getAdapter().getCount());
        intro.findViewById(R.id.enter_info_view).performClick();
        started(EnterCredentialsActivity.class);
    }

    @Test
    public void job03_demoOpensHomeOnDemoDataUntilTheIntroShowsAgain() {
        ActivityController<IntroActivity> intro = Robolectric.buildActivity(IntroActivity.class, IntroActivity.createIntent(app())).setup();
        // This button starts the demo. The intro is then only stopped, not destroyed, so it can be
        // resumed at the end after log-out.
        intro.get().findViewById(R.id.intro_action_text_view).performClick();
        intro.pause().stop();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, started(HomeActivity.class)).setup();
        // the current period of the shipped demo data (mock/reviews.json), not the server's
        await(() -> text(home.get().getWindow().getDecorView()).contains("$272.37"));
        assertTrue(app().session.isDemo());
        home.get().bottomNavigation.findViewById(R.id.daily_usage).performClick();
        DailyUsageFragment tab = JobTestSupport.shown(home.get(), R.id.fragment_container, DailyUsageFragment.class);
        // The daily usage figures need the note get service to run before the total stops reading
        // as no stats.
        JobTestSupport.runService(AnnotationGetService.class);
        await(() -> !text(tab.totalLabel).contains(app().getString(R.string.daily_usage_no_stats)));
        // the demo answers what home and its drawer offer: the powerpacks used, the bills, the help
        home.get().bottomNavigation.findViewById(R.id.usage).performClick();
        // The balance tab's mini-statement button opens the powerpacks-used list, whose demo rows
        // are awaited on the next line.
        JobTestSupport.shown(home.get(), R.id.fragment_container, BalanceFragment.class).requireView().findViewById(R.id.mini_statement_button).performClick();
        await(() -> find(home.get(), PowerpacksUsedP4Fragment.class) != null
                && text(find(home.get(), PowerpacksUsedP4Fragment.class).getView()).contains("12 Kauri Street gas daily charge"));
        // The bills screen's list lives in the fragment at R.id.container, read here to await the
        // demo statement.
        TimelineFragment bills = (TimelineFragment) drawerItem(home.get(), R.id.button_bills, TimelineActivity.class)
                .getSupportFragmentManager().findFragmentById(R.id.container);
        await(() -> text(bills.listView).contains("Your November 2026 statement"));
        androidx.recyclerview.widget.RecyclerView faqs = drawerItem(home.get(), R.id.button_help, HelpActivity.class).findViewById(R.id.recycler_view);
        await(() -> text(faqs).contains("When will I get my bill?"));
        // The last FAQ entry is scrolled into view first, since the list only holds the views it
        // has laid out and its text is not there before.
        faqs.scrollToPosition(faqs.getAdapter().getItemCount() - 1);
        await(() -> text(faqs).contains("Call 0800 123 456"));
        // the demo's settings: the test notification, My devices (none but this one), and Log out back to the start
        MainPreferenceActivity settings = drawerItem(home.get(), R.id.button_settings, MainPreferenceActivity.class);
        PreferenceFragmentCompat prefs = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentByTag("MainPreferenceFragment");
        // The preferences are added once the settings screen is ready; the log-out item is used as
        // the sign that the list is complete.
        await(() -> prefs.findPreference("pref_logout") != null);
        prefs.findPreference("pref_notification_test").performClick();
        // The test notification reports success as a toast, which is why the latest toast's text
        // is compared.
        await(() -> app().getString(R.string.notification_test_success_message).equals(ShadowToast.getTextOfLatestToast()));
        prefs.findPreference("pref_my_devices").performClick();
        MyDevicesActivity devices = Robolectric.buildActivity(MyDevicesActivity.class, started(MyDevicesActivity.class)).setup().get();
        // The devices list must become visible, showing that the demo answers the devices request.
        await(() -> devices.binding.recyclerView.isShown());
        // Notifications shows the demo's switches; Personal details opens the web page with a demo token
        prefs.findPreference("pref_notifications").performClick();
        // Notifications goes through the account preference screen, which starts the notifications
        // screen built next.
        Robolectric.buildActivity(AccountPreferenceActivity.class, started(AccountPreferenceActivity.class)).setup();
        ActivityController<AccountNotificationsPreferenceActivity> shown = Robolectric.buildActivity(AccountNotificationsPreferenceActivity.class,
                started(AccountNotificationsPreferenceActivity.class)).setup();
        PreferenceFragmentCompat notifications = (PreferenceFragmentCompat) shown.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The switch is awaited both to exist and to be visible, because it is shown only after
        // the demo's settings have loaded.
        await(() -> notifications.findPreference("new_product_available") != null && notifications.findPreference("new_product_available").isVisible());
        // a changed switch is sent as the screen leaves
        notifications.findPreference("new_product_available").performClick();
        // Pause and stop make the screen leave, which is when the changed switch is sent.
        shown.pause().stop();
        prefs.findPreference("pref_account_settings").performClick();
        Robolectric.buildActivity(AccountPreferenceActivity.class, started(AccountPreferenceActivity.class)).setup();
        PreferenceFragmentCompat account = (PreferenceFragmentCompat) Robolectric.buildActivity(AccountPreferencesActivity.class,
                started(AccountPreferencesActivity.class)).setup().get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        await(() -> account.findPreference("pref_personal_details") != null && account.findPreference("pref_personal_details").isVisible());
        account.findPreference("pref_personal_details").performClick();
        Robolectric.buildActivity(WebAuthActivity.class, started(WebAuthActivity.class)).setup();
        // The web page opened for personal details carries the demo's single-use token as a query
        // parameter.
        assertEquals("demo", JobTestSupport.next().getData().getQueryParameter("single_use_token"));
        prefs.findPreference("pref_logout").performClick();
        // Log out asks for confirmation first; the start screen is started only after it.
        JobTestSupport.confirm();
        started(StartActivity.class);
        // back on the intro, the app runs on the production component and server again
        home.pause().stop().destroy();
        // Resuming the intro left stopped earlier shows what the app falls back to after the demo.
        intro.restart().resume();
        assertFalse(app().session.isDemo());
        // After log-out the production component is back in use, checked by its exact class.
        assertEquals(AppComponent2.class, app().component.getClass());
        // The endpoint is built by putting the live host into the base URL format string, so a
        // leftover demo or test host fails here.
        assertEquals(app().getString(R.string.base_url, app().getString(R.string.live_host)), app().endPoint.url);
    }

    /** Presses the drawer's item, shown, and starts the screen it opens. */
    private static <T extends android.app.Activity> T drawerItem(HomeActivity home, int item, Class<T> screen) {
        // The drawer is opened first, since its buttons are not shown while it is closed.
        JobTestSupport.openDrawer(home);
        android.view.View button = find(home, NavigationDrawerFragment.class).requireView().findViewById(item);
        // The button must be visible, not just present, so a hidden drawer item fails before the
        // click.
        assertTrue(button.isShown());
        button.performClick();
        // The screen is built from the intent that the click started, so it opens as the app asked
        // and not from a bare intent.
        return Robolectric.buildActivity(screen, started(screen)).setup().get();
    }

    @Test
    public void job04_signInStoresTheTokensAndAsksForAPin() {
        // These credentials sign in without a second factor.
        signInScreen("sam@example.com", "letmein1").findViewById(R.id.login).performClick();
        assertPinSetUpNext();
        // The first name comes from the sign-in response that the session stored.
        assertEquals("Sam", app().session.getFirstName());
    }

    @Test
    public void job05_mfaCodeCompletesTheSignIn() {
        EnterCredentialsActivity screen = signInScreen("kim@example.com", "letmein2");
        // These credentials need an MFA code, so the MFA fragment replaces the form rather than
        // the sign-in finishing.
        screen.findViewById(R.id.login).performClick();
        // The fragment must be resumed, not just added, before its fields are used.
        await(() -> find(screen, EnterMfaFragment.class) != null && find(screen, EnterMfaFragment.class).isResumed());
        EnterMfaFragment mfa = find(screen, EnterMfaFragment.class);
        mfa.mfaField.setText("424242");
        // A correct code completes the sign-in and leads to the PIN set-up, just like a sign-in
        // without MFA.
        mfa.submitButton.performClick();
        assertPinSetUpNext();
    }

    @Test
    public void job06_forgotPasswordSendsTheResetAndSaysSo() {
        EnterCredentialsActivity screen = signInScreen("sam@example.com", "");
        // An empty password is fine here, because only the forgotten-password path is used.
        screen.findViewById(R.id.forgotPasswordButton).performClick();
        await(() -> find(screen, ForgotPasswordFragment.class) != null && find(screen, ForgotPasswordFragment.class).isResumed());
        // the keyboard's done with the address cleared sends nothing and leaves no loading dialog up
        ForgotPasswordFragment forgot = find(screen, ForgotPasswordFragment.class);
        forgot.emailInput.setText("");
        // IME_ACTION_DONE is fired on the field as the keyboard would send it.
        forgot.emailInput.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        // Idling the main looper runs anything the action posted, so a loading dialog shown late
        // would still be caught.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A loading dialog is looked for under its class name as the tag; none may be left after
        // an empty address.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag(LoadingDialog.class.getName()));
        forgot.emailInput.setText("sam@example.com");
        forgot.submitButton.performClick();
        // The confirmation page must name the address the reset went to.
        await(() -> find(screen, PasswordResetSentFragment.class) != null
                && text(find(screen, PasswordResetSentFragment.class).getView()).contains("sam@example.com"));
    }

    /** Chooses a PIN on the PIN set-up that follows the sign-in, which then opens home. */
    private static void choosePin(String pin) {
        // The PIN set-up is built with no intent, just as it appears after sign-in, and home must
        // open once the PIN is chosen.
        JobTestSupport.choosePin(Robolectric.buildActivity(ResetPinActivity.class).setup().get(), pin);
        started(HomeActivity.class);
    }

    @Test
    public void job07_chosenPinIsStoredAndHomeOpens() throws Exception {
        JobTestSupport.signIn("1000101");
        // PINs that don't match: Try again returns to the first page, empty, which takes the PIN chosen next
        ResetPinActivity screen = Robolectric.buildActivity(ResetPinActivity.class).setup().get();
        // Two different PINs go through the first page and the confirm page. The mismatch's Try
        // again brings back an empty first page.
        JobTestSupport.choosePin(screen, "4321", "9876");
        // the confirm page took the first page's place: the first page's pin pad is off the screen
        assertNull(screen.findViewById(R.id.pin_view));
        // On the empty first page a single PIN, entered and confirmed, completes the set-up.
        JobTestSupport.choosePin(screen, "1234");
        started(HomeActivity.class);
        assertTrue(app().session.usesPin);
        // The stored hash must verify against the chosen PIN, not against either PIN from the
        // mismatch.
        assertTrue(PasswordHasher.verifyPassword("1234", pinPreferences().getString("pinHash", null)));
        // stored with the iteration count advised for PBKDF2-SHA1
        assertTrue(pinPreferences().getString("pinHash", null).startsWith("1300000:"));
    }

    @Test
    public void job08_rightPinUnlocksHomeAfterAWrongOne() {
        // The PIN is marked in use and its hash saved directly, so the PIN screen has a PIN to
        // check without the set-up flow.
        JobTestSupport.signIn("1000101").setUsesPin(true);
        new PinStore(pinPreferences()).savePinHash("1234");
        EnterPinActivity screen = Robolectric.buildActivity(EnterPinActivity.class).setup().get();
        typePin(screen.pinContainer, "9999");
        String wrong = app().getString(R.string.enter_pin_failure_first_title);
        // The first wrong PIN shows a dialog with the first-failure title. It is dismissed before
        // the right PIN is typed.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && wrong.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        typePin(screen.pinContainer, "1234");
        // The right PIN opens home on the usage section, passed as the section id extra.
        assertEquals(R.id.usage, started(HomeActivity.class).getIntExtra("extra_section_id", 0));
    }

    @Test
    public void job08_fifthWrongPinRevokesTheTokenAndReturnsToSignIn() throws Exception {
        // The token is kept so that it can be used against the server after the app has revoked
        // it.
        String token = JobTestSupport.signIn("1000101").accessToken;
        choosePin("1234");
        // the next start of the app asks for the PIN
        Robolectric.buildActivity(StartActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        EnterPinActivity screen = Robolectric.buildActivity(EnterPinActivity.class, started(EnterPinActivity.class)).setup().get();
        AlertDialog shown = null;
        for (int attempt = 1; attempt <= 5; attempt++) {
            // The dialog from the previous attempt is captured, so the wait below only ends on a
            // newly shown dialog and not the one still on record.
            AlertDialog before = shown;
            // Attempts 1 to 4 show the ordinary failure message; the 5th shows the
            // too-many-attempts one.
            String message = app().getString(attempt < 5 ? R.string.enter_pin_failure_message : R.string.too_many_incorrect_pin_attempts);
            typePin(screen.pinContainer, "9999");
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                    && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
            shown = ShadowAlertDialog.getLatestAlertDialog();
            // The positive button closes each dialog. After the 5th it leads back to sign-in.
            shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // The intro is started redirected to credentials entry.
        assertEquals("enter_credentials", started(IntroActivity.class).getStringExtra("extra_redirect"));
        // The old token now gets 401 from the server, so it was revoked there, not only cleared in
        // the app.
        assertEquals("HTTP 401", serverGet("/v4/accounts", token));
    }
}
