/*
 * Routing screen that decides where the app starts and then finishes itself. It first makes sure a
 * random device key is stored. A registered user whose session is not yet loaded is sent to the
 * PIN screen, or, without a PIN, straight home after a device record is posted on the event bus;
 * everyone else goes to the intro screen. onStart separately checks Google Play services and opens
 * an error screen when the user can resolve the problem.
 */
package nz.co.alvorio.android.ui.login;


import app.results.ReadingRecord;

import meterreading.SessionListener;

import org.greenrobot.eventbus.EventBus;

import analytics.AnalyticsTracker;

import app.gms.PlayServices;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.urbanairship.UALog;
import com.urbanairship.google.PlayServicesErrorActivity;

import java.util.Date;
import java.util.UUID;

import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.ui.home.HomeActivity;
import nz.co.alvorio.android.ui.register.IntroActivity;

public class StartActivity extends FragmentActivity {

    public SessionListener lockChecker;

    public SharedPreferences prefs;

    public EventBus usageReporter;

    public AnalyticsTracker analytics;
    public UserSession session;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((AlvorioApplication) getApplicationContext()).component.injectStartActivity(this);

        // The key is generated once and kept in preferences, so later starts reuse it as the
        // record reference below.
        if (!prefs.contains("pref_device_key")) {
            prefs.edit().putString("pref_device_key", UUID.randomUUID().toString()).apply();
        }

        // Anything else, including a registered session that is already loaded, takes the intro
        // path.
        if (session.isRegistered() && !session.loaded) {
            // The menu tip flag is written only when absent, true on this path and false on the
            // intro path, so whichever path runs first fixes its value.
            if (!prefs.contains("show_menu_tip")) {
                prefs.edit().putBoolean("show_menu_tip", true).apply();
            }

            lockChecker.check(this);

            session.clearCustomer();

            if (session.usesPin) {
                Intent intent = new Intent(this, EnterPinActivity.class);
                intent.addFlags(65536);
                startActivity(intent);
            } else {
                // Counts no-PIN starts under a resource-string key, starting from 0 when nothing
                // was stored.
                int appTries = prefs.getInt(getString(2131886662), 0);
                prefs.edit().putInt(getString(2131886662), appTries + 1).apply();

                EventBus usageReporter = this.usageReporter;
                SharedPreferences sharedPreferences = prefs;

                ReadingRecord record = new ReadingRecord();
                StringBuilder builder = new StringBuilder();
                // Example: manufacturer "Maker" with model "Maker Z2" gives "Maker Z2", and model
                // "Z2" also gives "Maker Z2".
                String model = Build.MODEL;
                String manufacturer = Build.MANUFACTURER;
                // The model name already starts with the manufacturer on some devices
                record.title = builder.append(model.startsWith(manufacturer) ? "" : manufacturer + " ").append(model).toString();
                Date demoFirstUsed;
                // The date stays null unless a demo first-use time was stored, in milliseconds
                // since the epoch.
                if (sharedPreferences.contains("dateDemoModeFirstUsed")) {
                    long firstUsedMillis = sharedPreferences.getLong("dateDemoModeFirstUsed", 0L);
                    demoFirstUsed = new Date(firstUsedMillis);
                } else {
                    demoFirstUsed = null;
                }
                record.date = demoFirstUsed;
                record.amount = 1622.0;
                // The key written at the top of onCreate is visible here because apply updates the
                // in-memory preferences at once, even though it writes to disk later.
                record.reference = sharedPreferences.getString("pref_device_key", "");
                record.note = Build.VERSION.RELEASE;
                // The record goes to the event bus subscribers before the home screen is started.
                usageReporter.post(record);

                startActivity(HomeActivity.createIntent(this));
                analytics.trackEvent("No PIN login successful");
            }
        } else {
            if (!prefs.contains("show_menu_tip")) {
                prefs.edit().putBoolean("show_menu_tip", false).apply();
            }

            startActivity(IntroActivity.createIntent(this)
                    .addFlags(65536)
                    .addFlags(67108864));
        }
        // Both branches end here, so this screen does not stay on the back stack.
        finish();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // No check is made on devices without the Play Store or without GMS.
        if (!PlayServices.isPlayStoreInstalled(this) || !PlayServices.isGmsAvailable()) {
            return;
        }

        int result = ConnectionResult.SUCCESS;
        // A developer error reported as IllegalStateException is logged and ends the check.
        try {
            result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
            if (result == ConnectionResult.SUCCESS) {
                return;
            }

        } catch (IllegalStateException e) {
            UALog.e(e, "Google Play services developer error.");
            return;
        }

        // Only user-resolvable results open the error activity; if that activity cannot be found,
        // the exception is logged and the start goes on.
        if (GoogleApiAvailability.getInstance().isUserResolvableError(result)) {
            UALog.d("Launching Play Services Activity to resolve error.");
            try {
                Intent intent = new Intent(this, PlayServicesErrorActivity.class);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                UALog.e(e);
            }
        } else {
            UALog.i("Error %s is not user recoverable.", result);
        }
    }

}
