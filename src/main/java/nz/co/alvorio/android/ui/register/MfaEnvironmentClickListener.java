/*
 * Opens a web page when any button of the dialog is clicked. The page address comes from the
 * url_enter_OTP string, formatted with the display URL of the app's current environment.
 */
package nz.co.alvorio.android.ui.register;

import android.content.DialogInterface;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.Environment;
import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.util.AndroidUtils;

public final class MfaEnvironmentClickListener implements DialogInterface.OnClickListener {
    public final EnterMfaFragment fragment;

    public MfaEnvironmentClickListener(EnterMfaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EnterMfaFragment fragment = this.fragment;
        fragment.getAlvorioApplication();
        // currentEnvironment is a static field on the application class, so every screen reads the
        // same value.
        Environment environment = AlvorioApplication.currentEnvironment;
        // Mock and custom environments fall back to the production URL
        String url = environment != null && environment != Environment.MOCK && environment != Environment.CUSTOM
                ? environment.getDisplayUrl(fragment.getActivity())
                : Environment.PRODUCTION.getDisplayUrl(fragment.getActivity());
        // The chosen display URL fills the format argument of url_enter_OTP. A null environment
        // also takes the production branch, so null, MOCK and CUSTOM all give the production
        // display URL.
        AndroidUtils.openUrl(fragment.getActivity(), fragment.getString(R.string.url_enter_OTP, url));
    }
}
