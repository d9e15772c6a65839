/*
 * A debug settings screen. It shows the APID, the current environment and the timeout, and it
 * offers actions to change the environment, set the timeout through a number prompt, log in with a
 * typed token, or scan a QR code. Clicks go through onClick. The timeout prompt and the scanner
 * report back through onActivityResult, which tells them apart by request code. Both login paths
 * start the presenter's request behind a loading dialog. Labels refresh on every resume and after
 * a timeout change, and the presenter's request is cancelled in onStop.
 */
package nz.co.alvorio.android.ui.development;

import app.ui.binding.QrCodeInfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.urbanairship.UAirship;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import devtools.QrScanDialogListener;
import devtools.QrScannerHelper;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.core.TimeoutDetector;
import nz.co.alvorio.android.module.WalkthroughClickListenerHolder;
import nz.co.alvorio.android.presenter.DevelopmentSettingsPresenter;
import nz.co.alvorio.android.ui.ChangeEnvironmentActivity;
import nz.co.alvorio.android.ui.loading.LoadingDialog;
import nz.co.alvorio.android.ui.widget.ComplexButton;
import nz.co.alvorio.android.ui.widget.overrides.EditText;
import nz.co.alvorio.android.ui.widget.overrides.TextView;
import nz.co.alvorio.android.util.AndroidUtils;
import nz.co.alvorio.android.util.DialogUtils;

import requests.DeveloperSettingsRequest;

import analytics.AnalyticsTracker;

public class DevelopmentSettingsFragment extends Fragment implements View.OnClickListener {

    /**
     * Filled by the injector in onAttach, so they are usable from then on and null before it.
     */
    @Inject public DevelopmentSettingsPresenter presenter;
    @Inject public AnalyticsTracker analytics;
    @Inject public TimeoutDetector timeoutDetector;

    /**
     * Views are looked up in onViewCreated and stay null until then; refreshLabels checks this
     * through environmentButton.
     */
    public TextView apidText;
    public ComplexButton environmentButton;
    public ComplexButton timeoutButton;
    public EditText tokenInput;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        boolean debug = AlvorioApplication.DEBUG;
        // The holder carries this fragment, as a click listener, into the injector built from it,
        // and that injector then fills the @Inject fields.
        WalkthroughClickListenerHolder holder = new WalkthroughClickListenerHolder();
        holder.clickListener = this;
        ((AlvorioApplication) context.getApplicationContext()).component.createTermsInjector(holder).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the fragment manager, not the inflater, adds the view to the
        // container.
        return inflater.inflate(R.layout.fragment_development_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        apidText = (TextView) view.findViewById(R.id.debugApidText);
        environmentButton = (ComplexButton) view.findViewById(R.id.debugChangeEnvironment);

        boolean debug = AlvorioApplication.DEBUG;
        AlvorioApplication application = (AlvorioApplication) getContext().getApplicationContext();
        // The environment button is clickable only in a debug build with an environment store; in
        // every other case GONE removes it from the layout.
        if (AlvorioApplication.DEBUG) {
            if (application.environmentStore != null) {
                environmentButton.setOnClickListener(this);
            } else {
                environmentButton.setVisibility(View.GONE);
            }
        } else {
            application.getClass();
            environmentButton.setVisibility(View.GONE);
        }

        timeoutButton = (ComplexButton) view.findViewById(R.id.debugTimeout);
        // This fragment handles all four actions itself in onClick, telling them apart by view id.
        timeoutButton.setOnClickListener(this);

        tokenInput = (EditText) view.findViewById(R.id.token);
        view.findViewById(R.id.tokenLogin).setOnClickListener(this);

        view.findViewById(R.id.scanQrCode).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshing on resume picks up an environment chosen in the activity that the environment
        // button starts.
        refreshLabels();
    }

    public void refreshLabels() {
        // Guards against a call before onViewCreated has bound the views; timeoutButton and
        // apidText are bound in that same pass.
        if (environmentButton != null) {
            boolean debug = AlvorioApplication.DEBUG;
            AlvorioApplication application = (AlvorioApplication) getContext().getApplicationContext();
            application.getClass();
            environmentButton.setDescription(AlvorioApplication.currentEnvironment.toString());
            // Shows the timeout with an "s" suffix, for example 300 becomes "300s".
            timeoutButton.setDescription(timeoutDetector.getTimeoutSeconds() + "s");
            Locale.getDefault();
            apidText.setText("APID: " + UAirship.i().h.getId());
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.debugChangeEnvironment) {
            startActivity(new Intent(getActivity(), ChangeEnvironmentActivity.class));
        } else if (id == R.id.debugTimeout) {
            // The target fragment and request code 1 mean a result delivered to this target
            // arrives in onActivityResult with requestCode 1, and that branch stores the new
            // timeout.
            IntegerPromptDialogFragment fragment = new IntegerPromptDialogFragment();
            fragment.setTargetFragment(DevelopmentSettingsFragment.this, 1);
            fragment.show(getFragmentManager(), "Timeout");
        } else if (id == R.id.tokenLogin) {
            analytics.trackEvent("Skeleton key login", "Skeleton key login with token");
            DevelopmentSettingsPresenter presenter = this.presenter;
            tokenInput.getString();
            DeveloperSettingsRequest request = presenter.developerSettings;
            // With no request, the click only records the analytics event. Otherwise the keyboard
            // is hidden and a loading dialog is shown before the request starts.
            if (request != null) {
                Fragment fragment = presenter.fragment;
                AndroidUtils.hideKeyboard(fragment.getContext());
                LoadingDialog.show(fragment.getActivity(), false);
                request.start();
            }
        } else if (id == R.id.scanQrCode) {
            // Builds the scan intent and restricts it to an installed app from the helper's list
            // of target packages.
            DevelopmentSettingsFragment fragment = presenter.fragment;
            QrScannerHelper scanner = new QrScannerHelper(fragment);
            Intent intent = new Intent("com.google.zxing.client.android.SCAN");
            intent.addCategory("android.intent.category.DEFAULT");
            FragmentActivity activity = scanner.activity;
            List<ResolveInfo> resolved = activity.getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // Pick the first preferred scanner app that is installed
            String targetPackage = null;
            // The outer loop runs over the helper's preferred packages, so the first preferred
            // package that resolves wins, not the first resolved activity. For example, with
            // preferences [A, B] and resolved activities [B, A], A is chosen.
            if (resolved != null) {
                search:
                for (String packageName : scanner.targetPackages) {
                    for (ResolveInfo info : resolved) {
                        if (packageName.equals(info.activityInfo.packageName)) {
                            targetPackage = packageName;
                            break search;
                        }
                    }
                }
            }
            // When no preferred scanner is installed, a dialog built from the helper's texts is
            // shown instead and no scan starts. Its positive button is handled by a listener given
            // the helper.
            if (targetPackage == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(scanner.title);
                builder.setMessage(scanner.message);
                builder.setPositiveButton(scanner.positiveButton, new QrScanDialogListener(scanner));
                builder.setNegativeButton(scanner.negativeButton, null);
                builder.setCancelable(true);
                builder.show();
                return;
            }
            // Setting the package sends the intent straight to the chosen scanner, so the system
            // offers no other handler.
            intent.setPackage(targetPackage);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            // Each extra is added with the putExtra overload that matches its boxed type. Any
            // other type is sent as its toString(), so a null value throws NullPointerException
            // there.
            for (Map.Entry<String, Object> entry : scanner.extras.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (value instanceof Integer) {
                    intent.putExtra(key, (Integer) value);
                } else if (value instanceof Long) {
                    intent.putExtra(key, (Long) value);
                } else if (value instanceof Boolean) {
                    intent.putExtra(key, (Boolean) value);
                } else if (value instanceof Double) {
                    intent.putExtra(key, (Double) value);
                } else if (value instanceof Float) {
                    intent.putExtra(key, (Float) value);
                } else if (value instanceof Bundle) {
                    intent.putExtra(key, (Bundle) value);
                } else {
                    intent.putExtra(key, value.toString());
                }
            }
            // When the helper holds a fragment, the scan result comes back to that fragment's
            // onActivityResult; otherwise the activity receives it. Both cases use the request
            // code that onActivityResult matches.
            Fragment targetFragment = scanner.fragment;
            if (targetFragment == null) {
                activity.startActivityForResult(intent, 49374);
            } else {
                targetFragment.startActivityForResult(intent, 49374);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Runs every time the fragment stops, whether or not a login was started.
        presenter.developerSettings.cancel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK results are handled, so a cancelled scan or dialog does nothing.
        if (resultCode == Activity.RESULT_OK) {
            List codeFormats = QrScannerHelper.codeFormats;
            QrCodeInfo qrCodeInfo;
            // A scan result is unpacked into a QrCodeInfo. The orientation extra uses
            // Integer.MIN_VALUE to mark a missing value, which maps to null, so any real
            // orientation is kept as given.
            if (requestCode == 49374) {
                if (resultCode == Activity.RESULT_OK) {
                    String contents = intent.getStringExtra("SCAN_RESULT");
                    String format = intent.getStringExtra("SCAN_RESULT_FORMAT");
                    byte[] rawBytes = intent.getByteArrayExtra("SCAN_RESULT_BYTES");
                    int orientationExtra = intent.getIntExtra("SCAN_RESULT_ORIENTATION", Integer.MIN_VALUE);
                    Integer orientation = orientationExtra == Integer.MIN_VALUE ? null : Integer.valueOf(orientationExtra);
                    String errorCorrectionLevel = intent.getStringExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL");
                    qrCodeInfo = new QrCodeInfo(contents, format, rawBytes, orientation, errorCorrectionLevel);
                } else {
                    qrCodeInfo = new QrCodeInfo(null, null, null, null, null);
                }
            } else {
                qrCodeInfo = null;
            }
            // Any scan result, even one with no contents, starts the same request as the token
            // login.
            if (qrCodeInfo != null) {
                analytics.trackEvent("Skeleton key login", "Skeleton key login with QR code");
                intent.getStringExtra("SCAN_RESULT");
                DevelopmentSettingsPresenter presenter = this.presenter;
                DeveloperSettingsRequest request = presenter.developerSettings;
                if (request != null) {
                    Fragment fragment = presenter.fragment;
                    AndroidUtils.hideKeyboard(fragment.getContext());
                    LoadingDialog.show(fragment.getActivity(), false);
                    request.start();
                }
            } else if (requestCode == 1) {
                try {
                    // The value arrives in seconds under "result", defaulting to 5 when absent,
                    // and is stored in milliseconds; for example, 120 becomes 120000.
                    int newTimeout = intent.getIntExtra("result", 5);
                    int timeoutMillis = newTimeout * 1000;
                    // The preference is written only in debug builds, but refreshLabels runs
                    // either way.
                    if (AlvorioApplication.DEBUG) {
                        SharedPreferences.Editor editor = timeoutDetector.preferences.edit();
                        editor.putInt("timeoutDuration", timeoutMillis);
                        editor.apply();
                    }
                    refreshLabels();
                } catch (Exception err) {
                    DialogUtils.showDialog(getActivity(), "Oops couldn't " +
                            "set that for you :'(", null, null, android.R.drawable.ic_dialog_alert);
                }
            }
        }
    }
}
