/*
 * Shows the security settings screen with a PIN switch, a change-PIN entry and a fingerprint
 * switch. The fingerprint switch is built in code and added only on devices with fingerprint
 * hardware and at least one enrolled fingerprint. onAttach injects dependencies and requires the
 * host activity to implement SecuritySettingsListener. Clicks on all three preferences reach
 * onPreferenceClick, which tells them apart by key and then calls the host, shows a confirmation
 * dialog or records a fingerprint event.
 */
package nz.co.alvorio.android.ui.settings;

import pinsettings.PinDisableNegativeListener;
import pinsettings.PinDisableCancelListener;

import compat.ColorCompat;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import suppliers.SecuritySettingsSupplier;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.view.View;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.util.DialogUtils;

import analytics.AnalyticsTracker;

public class SecuritySettingsFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {
    public AnalyticsTracker analytics;
    public UserSession session;
    /**
     * Asked whether fingerprint hardware exists and fingerprints are enrolled, both before the
     * fingerprint switch is built and before it is updated.
     */
    public FingerprintManagerCompat featureFlags;
    public SecuritySettingsListener listener;
    /**
     * Stays null when the device check in onCreate fails, so any code that touches it must check
     * for null first.
     */
    public SwitchPreference fingerprintPreference;
    public Preference changePinPreference;
    public SwitchPreference pinPreference;
    public SharedPreferences sharedPreferences;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean debug = AlvorioApplication.DEBUG;
        ((AlvorioApplication) activity.getApplicationContext()).component
                .securitySettingsComponent(new SecuritySettingsSupplier()).inject(this);
        try {
            this.listener = (SecuritySettingsListener) activity;
        } catch (ClassCastException e) {
            // The rethrown exception names the activity and the required interface, so a host that
            // doesn't implement it fails at attach time instead of on a later click.
            throw new ClassCastException(activity.toString() + " must implement " + SecuritySettingsListener.class.getSimpleName());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences_security);
        this.pinPreference = (SwitchPreference) findPreference("pref_use_pin");
        this.changePinPreference = findPreference("pref_change_pin");
        if (this.featureFlags.isHardwareDetected() && this.featureFlags.hasEnrolledFingerprints()) {
            this.fingerprintPreference = new SwitchPreference(getActivity());
            this.fingerprintPreference.setKey(getString(R.string.fingerprint_enable));
            this.fingerprintPreference.setTitle(getString(R.string.fingerprint_switch_off));
            getPreferenceScreen().addPreference(this.fingerprintPreference);
            this.fingerprintPreference.setOnPreferenceClickListener(this);
        }
        this.pinPreference.setOnPreferenceClickListener(this);
        this.changePinPreference.setOnPreferenceClickListener(this);
        // This must run after the preferences are found and the fingerprint switch is added,
        // because setSecurityEnabled writes to all of them.
        setSecurityEnabled(this.session.usesPin);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundColor(ColorCompat.getColor(getActivity(), R.color.base_light_gray));
    }

    public final void setSecurityEnabled(boolean enabled) {
        this.pinPreference.setChecked(enabled);
        this.changePinPreference.setEnabled(enabled);
        // The fingerprint switch shows the stored fingerprint_enable value, or false if unset, but
        // can only be used while PIN security is on. For example, enabled=false greys it out
        // whatever its checked state is.
        if (this.featureFlags.isHardwareDetected() && this.featureFlags.hasEnrolledFingerprints() && this.fingerprintPreference != null) {
            boolean isFingerprintEnabled = this.sharedPreferences.getBoolean(getString(R.string.fingerprint_enable), false);
            this.fingerprintPreference.setChecked(isFingerprintEnabled);
            this.fingerprintPreference.setEnabled(enabled);
        }
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        if (preference.getKey().equals("pref_use_pin")) {
            // In the android.preference framework a switch has already toggled by the time its
            // click listener runs, so isChecked here is the new state.
            if (this.pinPreference.isChecked()) {
                this.listener.onPinDisableRequested();
            } else {
                // The positive button carries the cancel label. The negative button and cancelling
                // the dialog are handled by their own listeners.
                new DialogUtils.AlertDialogBuilder(getActivity())
                        .setTitle(R.string.disable_security_title)
                        .setMessage(R.string.disable_security_message)
                        .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                // Keeps PIN security switched on
                                SecuritySettingsFragment.this.pinPreference.setChecked(true);
                            }
                        })
                        .setNegativeButton(R.string.oops, new PinDisableNegativeListener(this))
                        .setOnCancelListener(new PinDisableCancelListener(this))
                        .show();
            }
        } else if (preference.getKey().equals("pref_change_pin")) {
            this.listener.onChangePinRequested();
        } else if (preference.getKey().equals(getString(R.string.fingerprint_enable))) {
            SharedPreferences prefs = preference.getSharedPreferences();
            String key = preference.getKey();
            AnalyticsTracker analyticsTracker = this.analytics;
            // The event name follows the switch's own stored value. For example, a stored true
            // logs "Fingerprint enabled".
            String str = prefs.getBoolean(key, false) ? "Fingerprint enabled" : "Fingerprint disabled";
            analyticsTracker.trackEvent(str);
            // This writes true under the fingerprint_enabled resource key, which is a different
            // key from the fingerprint_enable key the switch itself uses.
            this.sharedPreferences.edit().putBoolean(getString(R.string.fingerprint_enabled), true).apply();
        }
        // Returns true for every click, whichever key matched, so each click counts as handled
        // here.
        return true;
    }

    /**
     * Implemented by the host activity. Preference clicks on this screen call
     * onPinDisableRequested and onChangePinRequested.
     */
    public interface SecuritySettingsListener {
        void onPinDisableRequested();

        void onChangePinRequested();

        void onFingerprintSetupRequested();
    }
}
