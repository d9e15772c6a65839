/*
 * Drives the Robolectric app the way a user and the system would, for the job tests. signIn runs
 * the app's RegistrationInteractor against the server that the stubServer rule starts, then seeds
 * the session. The find, shows and text helpers walk view and fragment trees, and the
 * started-intent helpers read Robolectric's queues of started activities and services, removing
 * each entry they read. await is the one wait loop that every waiting helper builds on; it idles
 * the main looper and sleeps so background work can finish. The static server field and the
 * RxJavaHooks overrides from hold() are shared across a test and cleared by the rule's after().
 */
package nz.co.alvorio.android.jobs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.rules.ExternalResource;
import nz.co.alvorio.stub.StubServer;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.rx2.RxSchedulers;
import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.interactor.RegistrationInteractor;
import nz.co.alvorio.android.model.Account;
import nz.co.alvorio.android.model.Customer;
import nz.co.alvorio.android.model.TimeLineEvent;
import nz.co.alvorio.android.repository.CustomerRepository;
import nz.co.alvorio.android.services.dto.TokensDto;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Shared by the job tests: signs in against the stand-in server (nz.co.alvorio.stub.StubServer,
 * started by each test class) through the app's own RegistrationInteractor and session, and runs
 * the main looper while the app's background calls finish.
 */
final class JobTestSupport {

    /** The stand-in server that stubServer() runs for the current test. */
    static StubServer server;

    /** Runs the stand-in server around each test of a class that holds it as a JUnit rule. */
    static ExternalResource stubServer() {
        // A fresh server is started before each test and stopped after it, so a test class must
        // hold this rule before calling any sign-in or server helper.
        return new ExternalResource() {
            @Override
            protected void before() {
                server = StubServer.start();
            }

            @Override
            protected void after() {
                // after() runs whether the test passed or threw, so the server stops and
                // RxJavaHooks.reset clears every hook, not only those from hold(), even when a
                // test failed before calling hold()'s release.
                server.stop();
                rx.plugins.RxJavaHooks.reset(); // a hold() that a failure left on
            }
        };
    }

    /**
     * Only static helpers, so the class is never instantiated.
     */
    private JobTestSupport() {
    }

    /**
     * The cast throws ClassCastException if the running application is not an AlvorioApplication.
     */
    static AlvorioApplication app() {
        return (AlvorioApplication) RuntimeEnvironment.getApplication();
    }

    /** Signs in as sam@example.com, completes registration and selects the given account. */
    static UserSession signIn(String accountNumber) {
        // Delegates with fixed credentials, so every caller of this overload signs in as the same
        // login.
        return signIn("sam@example.com", "letmein1", accountNumber);
    }

    /**
     * Signs in with this login (one without MFA), completes registration and selects the given
     * account and its default property, as the account switcher does; with none, the session holds
     * no customer, as on a fresh start, and home loads it.
     */
    static UserSession signIn(String email, String password, String accountNumber) {
        AlvorioApplication app = app();
        UserSession session = app.session;
        // Uses the app's own login service, session and consumer key and secret, so the tokens
        // land on the same session that the screens read. The MFA argument is null, and onError
        // turns any failure into an AssertionError. onSuccess is empty because the result is
        // observed through the session instead.
        new RegistrationInteractor(app.appState.mLoginService, session, new RxSchedulers(),
                app.getString(R.string.consumer_key), app.getString(R.string.consumer_secret))
                .register(email, password, null, new RegistrationInteractor.RegistrationCallback() {
                    @Override
                    public void onSuccess(TokensDto.RegistrationResult result) {
                    }

                    @Override
                    public void onError(Throwable error, String email, String password, String mfaCode) {
                        throw new AssertionError(error);
                    }
                });
        // register completes asynchronously, so this waits by idling the main looper until the
        // session holds an access token, failing with "timed out" at await's limit.
        await(session::hasAccessToken);
        // Marks registration complete and sets both walkthrough flags, so that screens opened
        // later treat those steps as already done.
        session.completeRegistration();
        session.hasSeenWalkthroughP4 = true;
        session.hasSeenVanillaWelcome = true;
        if (accountNumber != null) {
            // Loaded through the app's own customer repository, which puts it on the session: the screens
            // read the same cached customer later, so what they store on its accounts stays on the session.
            Customer customer = null;
            // Picks the CustomerRepository from the clearable repositories; if several match, the
            // last one wins, and if none does, customer stays null and the account lookup below
            // throws NullPointerException. toBlocking().first() blocks the test thread until the
            // first customer is emitted.
            for (Object repository : app.dataSyncer.getClearableRepositories()) {
                if (repository instanceof CustomerRepository) {
                    customer = ((CustomerRepository) repository).getCustomer().toBlocking().first();
                }
            }
            // The account is looked up twice, once for the selection and once for its default
            // property.
            session.setSelectedAccount(customer.getAccount(accountNumber));
            session.setSelectedProperty(customer.getAccount(accountNumber).getDefaultProperty());
        }
        return session;
    }

    /** The account as the server holds it now, read through the app's customer service. */
    static Account serverAccount(String accountNumber) {
        // Goes through the customer service rather than the repository, so the result is what the
        // server returns now and not the customer cached on the session; the call blocks until the
        // first response.
        return app().appState.mCustomerService.getCustomer().toBlocking().first().getData().getAccount(accountNumber);
    }

    /** The titles of the account's timeline as the server holds it now. */
    static List<String> serverTimeline(String accountNumber) {
        // Titles are collected in the order the server's timeline entries arrive.
        List<String> titles = new ArrayList<>();
        for (TimeLineEvent e : app().appState.mCustomerService.getTimeline(accountNumber, null, null)
                .toBlocking().first().getData().entries) {
            titles.add(e.title);
        }
        return titles;
    }

    /** The first view of the type in the tree, depth first. */
    static <T extends View> T find(View root, Class<T> type) {
        // The root is checked before its children, so the search is pre-order depth first and
        // returns null when no view matches.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether a shown text view in the tree contains the text. */
    static boolean shows(View root, String text) {
        // isShown also requires every ancestor to be visible, so text inside a hidden parent never
        // counts; the match is a substring match on the view's current text.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Presses the positive button of the dialog shown last. */
    static void confirm() {
        // Waits for a dialog that is actually showing. android.R.id.button1 is the platform's
        // positive button, and findViewById returns null, making the click throw, if the dialog
        // has no such view.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
    }

    /** Runs the main looper until the condition holds (10 s at most; the looper's clock moves 100 ms a round). */
    static void await(BooleanSupplier done) {
        // 500 rounds that each sleep 20 ms give about 10 s of real time, while the looper's clock
        // moves 100 ms a round, or 50 s in all. The sleep lets work on non-looper threads progress
        // between idles. The condition is checked before each round, so one that already holds
        // costs no round.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle runs whatever is now due, and the condition is checked once more, so work
        // that finished during the final sleep still passes.
        shadowOf(Looper.getMainLooper()).idle();
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** The activity the app started last, waiting for it if needed. */
    static Intent next() {
        // The one-slot array lets the lambda keep the intent it found; once it is set, the short
        // circuit stops taking from the queue. Each call therefore consumes exactly the oldest
        // started activity still queued, whatever its class.
        Intent[] next = new Intent[1];
        await(() -> next[0] != null || (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return next[0];
    }

    // ---- added by the tests of jobs 1-26 ----

    /** Presses the toolbar's up arrow, shown on the screen, and sees the screen close. */
    static void up(android.app.Activity activity) {
        // arrow.get(0) throws IndexOutOfBoundsException when no view carries the navigation
        // content description. isFinishing is checked straight after the click, so the screen must
        // finish synchronously on up.
        androidx.appcompat.widget.Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ArrayList<View> arrow = new ArrayList<>();
        toolbar.findViewsWithText(arrow, toolbar.getNavigationContentDescription(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertTrue(arrow.get(0).isShown());
        arrow.get(0).performClick();
        assertTrue(activity.isFinishing());
    }

    /** The first activity of this class that the app started, waiting for it if needed. */
    static Intent started(Class<?> cls) {
        // Implicit intents, which have no component, never match, and like every other
        // non-matching entry they are removed from the queue.
        return nextMatching(() -> shadowOf(app()).getNextStartedActivity(),
                i -> i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName()));
    }

    /** The first intent from the queue that matches, skipping the others, waiting for it if needed. */
    private static Intent nextMatching(java.util.function.Supplier<Intent> queue, java.util.function.Predicate<Intent> wanted) {
        // Each round drains the queue until an intent matches, and every intent read before it is
        // dropped for good, so a later helper can no longer find it. For example, with a queue of
        // [a view intent, a home intent], started(HomeActivity.class) discards the view intent and
        // returns the home one. Once hit is set, the loop stops taking entries, so later intents
        // stay queued.
        Intent[] hit = new Intent[1];
        await(() -> {
            for (Intent i; hit[0] == null && (i = queue.get()) != null; ) {
                hit[0] = wanted.test(i) ? i : null;
            }
            return hit[0] != null;
        });
        return hit[0];
    }

    /** Runs the service of this class that the app started next, as the system does (Robolectric runs none itself). */
    static void runService(Class<? extends android.app.Service> cls) {
        // The intent's component is compared by class name, so only an explicit service intent can
        // match.
        Intent intent = nextMatching(() -> shadowOf(app()).getNextStartedService(),
                i -> cls.getName().equals(i.getComponent().getClassName()));
        // create() and then startCommand with flags 0 and start id 1 replay the calls that the
        // system makes for a first start of the service.
        org.robolectric.Robolectric.buildService(cls, intent).create().startCommand(0, 1);
    }

    /** The address of the page (or store entry) that the app opened next, waiting for it if needed. */
    static String viewed() {
        // Only ACTION_VIEW intents match; getDataString returns the intent's data URI as a string,
        // or null when it has none.
        return nextMatching(() -> shadowOf(app()).getNextStartedActivity(), i -> Intent.ACTION_VIEW.equals(i.getAction()))
                .getDataString();
    }

    /** The fragment of this class in the activity, child fragments included, or null. */
    static <T> T find(androidx.fragment.app.FragmentActivity activity, Class<T> cls) {
        // Searches the activity's support fragment manager, each fragment before its children, and
        // returns the first match in that order.
        return find(activity.getSupportFragmentManager(), cls);
    }

    private static <T> T find(androidx.fragment.app.FragmentManager fm, Class<T> cls) {
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            // Only fragments that are added are descended into, so children of a detached fragment
            // are never searched.
            T hit = cls.isInstance(f) ? cls.cast(f) : f.isAdded() ? find(f.getChildFragmentManager(), cls) : null;
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    /** The text that a view shows: that of its visible text views, one a line. */
    static String text(android.view.View view) {
        // Unlike shows, this checks only each view's own visibility, and only VISIBLE counts, so
        // INVISIBLE and GONE views and their subtrees add nothing. Text view subclasses such as
        // buttons contribute their text too. For example, a visible group holding visible text
        // views showing A and B yields "A\nB\n".
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == android.view.View.VISIBLE) {
            if (view instanceof android.widget.TextView) {
                out.append(((android.widget.TextView) view).getText()).append('\n');
            } else if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                    out.append(text(((android.view.ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out.toString();
    }

    /** Types a PIN into a PIN pad, as the keyboard does. */
    static void typePin(nz.co.alvorio.android.ui.widget.PinContainer pad, String pin) {
        // setText fires the field's text watchers at once; the idle then runs anything they posted
        // to the main looper.
        pad.pinInput.setText(pin);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The sign-in screen with this email and password typed in. */
    static nz.co.alvorio.android.ui.register.EnterCredentialsActivity signInScreen(String email, String password) {
        // setup() takes the activity through create, start and resume and makes it visible before
        // the fields are filled; the text is set directly, with no key events.
        nz.co.alvorio.android.ui.register.EnterCredentialsActivity screen = org.robolectric.Robolectric.buildActivity(
                nz.co.alvorio.android.ui.register.EnterCredentialsActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.email_field)).setText(email);
        ((TextView) screen.findViewById(R.id.password_field)).setText(password);
        return screen;
    }

    /** Chooses a PIN on the PIN set-up: past its opening dialog, the PIN typed and then typed again. */
    static void choosePin(nz.co.alvorio.android.ui.register.ResetPinActivity screen, String pin) {
        // Typing the same PIN twice is the matching case.
        choosePin(screen, pin, pin);
    }

    /** Past the opening dialog (or a mismatch's Try again), the PIN typed on the empty first page, then the confirmation. */
    static void choosePin(nz.co.alvorio.android.ui.register.ResetPinActivity screen, String pin, String confirmation) {
        // Requires an AlertDialog to be showing already; getLatestAlertDialog returns null
        // otherwise and the click throws. The idle lets the dialog's click handler take effect
        // before the first page is looked up.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        nz.co.alvorio.android.ui.widget.PinContainer first = find(screen, nz.co.alvorio.android.ui.register.RegisterPinFragment.class).pinContainer;
        // Checks that the first page starts empty, which also holds after a mismatch's Try again.
        org.junit.Assert.assertEquals("", first.pinInput.getText().toString());
        typePin(first, pin);
        // The confirmation page appears asynchronously, so the confirmation is typed only once
        // that fragment is found and resumed.
        await(() -> find(screen, nz.co.alvorio.android.ui.register.ConfirmPinFragment.class) != null
                && find(screen, nz.co.alvorio.android.ui.register.ConfirmPinFragment.class).isResumed());
        typePin(find(screen, nz.co.alvorio.android.ui.register.ConfirmPinFragment.class).pinContainer, confirmation);
    }

    /** The preferences that hold the PIN hash (R.string.prefs_filename). */
    static android.content.SharedPreferences pinPreferences() {
        // Mode 0 is Context.MODE_PRIVATE, and the file name comes from the same string resource
        // that the app uses.
        return app().getSharedPreferences(app().getString(R.string.prefs_filename), 0);
    }

    /** A JSON file that the app ships in its assets. */
    static com.google.gson.JsonObject asset(String name) throws java.io.IOException {
        try (java.io.Reader in = new java.io.InputStreamReader(app().getAssets().open(name))) {
            // The asset's top level must be a JSON object, or getAsJsonObject throws
            // IllegalStateException.
            return com.google.gson.JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /** The stand-in server's answer to GET path for this OAuth token: the body, or "HTTP <status>". */
    static String serverGet(String path, String token) throws java.io.IOException {
        // Calls the server over a plain HttpURLConnection at the app's endpoint, with the token in
        // an OAuth header, bypassing the app's services. Any status other than 200 comes back as
        // text, for example "HTTP 401" for a rejected token, so tests can compare it as a string.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(app().endPoint.url + path).openConnection();
        c.setRequestProperty("Authorization", "OAuth oauth_token=\"" + token + "\"");
        if (c.getResponseCode() != 200) {
            return "HTTP " + c.getResponseCode();
        }
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** The half-hour values that the server holds for the property's day, from its usages or feed_in_generation endpoint. */
    static int[] servedHalfHours(String endpoint, int propertyId, java.time.LocalDate day) throws java.io.IOException {
        // Asks for the whole day, from the day at 00:00 to the day at 23:59 (LocalDate prints as
        // an ISO date), using the session's current access token. It takes the usage array of the
        // first entry under data.usages, so a reply with no usages entry throws.
        com.google.gson.JsonArray served = com.google.gson.JsonParser.parseString(serverGet("/v4/properties/" + propertyId + "/" + endpoint
                + "?from=" + day + "T00:00&to=" + day + "T23:59", app().session.accessToken)).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonArray("usages").get(0).getAsJsonObject().getAsJsonArray("usage");
        int[] values = new int[served.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = served.get(i).getAsInt();
        }
        return values;
    }

    /** Opens home's drawer by the toolbar's drawer button, drawing the frames in which it slides, as the screen does. */
    static void openDrawer(nz.co.alvorio.android.ui.home.HomeActivity home) {
        // Each round draws the decor view into a bitmap of its size, which lets the drawer's slide
        // animation advance as on a real screen. createBitmap throws IllegalArgumentException when
        // the window has not been laid out to a non-zero size.
        View root = home.getWindow().getDecorView();
        android.graphics.Canvas screen = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        // Waits first until the drawer is fully closed, so the button press starts an open from
        // rest.
        await(() -> {
            root.draw(screen);
            return !home.drawerLayout.isDrawerVisible(androidx.core.view.GravityCompat.START);
        });
        androidx.appcompat.widget.Toolbar toolbar = home.findViewById(R.id.toolbar);
        // The toolbar's drawer button is the ImageButton whose drawable is the same object as the
        // navigation icon; every such child is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton
                    && ((android.widget.ImageButton) toolbar.getChildAt(i)).getDrawable() == toolbar.getNavigationIcon()) {
                toolbar.getChildAt(i).performClick();
            }
        }
        await(() -> {
            root.draw(screen);
            return home.drawerLayout.isDrawerOpen(androidx.core.view.GravityCompat.START);
        });
    }

    /** Signs in with this account selected and opens home on a bottom tab, as the PIN screen does. */
    static nz.co.alvorio.android.ui.home.HomeActivity openHome(String accountNumber, int section) {
        // Sign-in must come first, because the activity reads the session as setup() creates it.
        signIn(accountNumber);
        return org.robolectric.Robolectric.buildActivity(nz.co.alvorio.android.ui.home.HomeActivity.class,
                nz.co.alvorio.android.ui.home.HomeActivity.createIntentForSection(app(), section)).setup().get();
    }

    /** Home, once loaded, then its daily usage tab as the user taps it, with the days' notes loaded as the tab starts it. */
    static nz.co.alvorio.android.ui.dailyusage.DailyUsageFragment dailyUsageTab(String accountNumber) {
        // Home is opened on the usage section and the balance fragment must be resumed before the
        // daily-usage tab is pressed; the tab then starts AnnotationGetService, which has to be
        // run by hand.
        nz.co.alvorio.android.ui.home.HomeActivity home = openHome(accountNumber, R.id.usage);
        shown(home, R.id.fragment_container, nz.co.alvorio.android.ui.dashboard.BalanceFragment.class);
        home.bottomNavigation.findViewById(R.id.daily_usage).performClick();
        nz.co.alvorio.android.ui.dailyusage.DailyUsageFragment tab =
                shown(home, R.id.fragment_container, nz.co.alvorio.android.ui.dailyusage.DailyUsageFragment.class);
        runService(nz.co.alvorio.android.ui.dailyusage.annotations.AnnotationGetService.class);
        return tab;
    }

    /** Adds a note with this text by the tab's "+" and the note screen's save; returns the note screen, closed. */
    static nz.co.alvorio.android.ui.dailyusage.annotations.AnnotationActivity addNote(
            nz.co.alvorio.android.ui.dailyusage.DailyUsageFragment tab, String text) {
        // The add button is pressed only once it is shown; the note screen is built from the
        // intent the button started, and its categories must be loaded before the description is
        // set.
        await(tab.addAnnotationButton::isShown);
        tab.addAnnotationButton.performClick();
        nz.co.alvorio.android.ui.dailyusage.annotations.AnnotationActivity screen = org.robolectric.Robolectric.buildActivity(
                nz.co.alvorio.android.ui.dailyusage.annotations.AnnotationActivity.class,
                started(nz.co.alvorio.android.ui.dailyusage.annotations.AnnotationActivity.class)).setup().get();
        nz.co.alvorio.android.ui.dailyusage.annotations.AnnotationFragment form =
                find(screen, nz.co.alvorio.android.ui.dailyusage.annotations.AnnotationFragment.class);
        await(() -> !form.categories.isEmpty());
        form.descriptionField.setText(text);
        screen.findViewById(R.id.annotation_save).performClick();
        // Saving starts AnnotationCreateService, which is run by hand; the note screen finishes
        // only after that, so the wait follows the service.
        runService(nz.co.alvorio.android.ui.dailyusage.annotations.AnnotationCreateService.class);
        await(screen::isFinishing);
        return screen;
    }

    /** The fragment in the activity's container, once it is of this class and resumed. */
    static <T extends androidx.fragment.app.Fragment> T shown(androidx.fragment.app.FragmentActivity activity, int container, Class<T> cls) {
        Object[] f = new Object[1];
        // f[0] is reassigned on every check, so after await returns it holds the fragment that
        // last met the condition; the cast cannot fail because await throws otherwise.
        await(() -> cls.isInstance(f[0] = activity.getSupportFragmentManager().findFragmentById(container)) && cls.cast(f[0]).isResumed());
        return cls.cast(f[0]);
    }

    /** The row of the account in the list, scrolling down to it as a user does. */
    static nz.co.alvorio.android.ui.widget.sidenavigation.AccountViewImpl accountRow(androidx.recyclerview.widget.RecyclerView list, String accountNumber) {
        nz.co.alvorio.android.ui.widget.sidenavigation.AccountViewImpl[] row = new nz.co.alvorio.android.ui.widget.sidenavigation.AccountViewImpl[1];
        int[] next = {0};
        // Each round scans the rows laid out now for an exact match of the account number, then
        // scrolls one position further, so the list is walked from the top, one row a round. Every
        // child must be an AccountViewImpl, or the cast throws ClassCastException.
        await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                nz.co.alvorio.android.ui.widget.sidenavigation.AccountViewImpl view = (nz.co.alvorio.android.ui.widget.sidenavigation.AccountViewImpl) list.getChildAt(i);
                if (accountNumber.contentEquals(view.detailText.getText())) {
                    row[0] = view;
                    return true;
                }
            }
            if (list.getAdapter() != null && next[0] < list.getAdapter().getItemCount()) {
                list.scrollToPosition(next[0]++);
            }
            return false;
        });
        return row[0];
    }

    /** Holds the work that the app hands to Rx's io or computation scheduler, as a slow network or device does, until the returned release runs. */
    static Runnable hold(boolean io) {
        // The gate's single thread first runs a task that blocks on the latch, so everything Rx
        // schedules through Schedulers.from(gate) queues behind it and runs in order once
        // released. The thread is a daemon, so a gate that is never released does not keep the JVM
        // alive.
        java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(1);
        java.util.concurrent.ExecutorService gate = java.util.concurrent.Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r);
            thread.setDaemon(true);
            return thread;
        });
        gate.execute(() -> {
            try {
                held.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the blocking task then ends, and the queued work
                // runs.
                Thread.currentThread().interrupt();
            }
        });
        rx.Scheduler scheduler = rx.schedulers.Schedulers.from(gate);
        if (io) {
            rx.plugins.RxJavaHooks.setOnIOScheduler(s -> scheduler);
        } else {
            rx.plugins.RxJavaHooks.setOnComputationScheduler(s -> scheduler);
        }
        // The release resets every RxJavaHooks override before opening the latch, so work
        // scheduled from then on uses the normal schedulers while work already queued runs on the
        // gate thread.
        return () -> {
            rx.plugins.RxJavaHooks.reset();
            held.countDown();
        };
    }
}
