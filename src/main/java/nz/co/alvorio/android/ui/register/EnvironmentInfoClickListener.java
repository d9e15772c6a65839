/*
 * Dialog button listener that passes the support site address for the current environment to
 * AndroidUtils.openUrl, building it from a formatted string resource.
 */
package nz.co.alvorio.android.ui.register;

import android.content.DialogInterface;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.Environment;
import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.util.AndroidUtils;

public final class EnvironmentInfoClickListener implements DialogInterface.OnClickListener {

    /**
     * Supplies the activity and the string resources that the click handler needs.
     */
    public final EnterCredentialsFragment fragment;

    public EnvironmentInfoClickListener(final EnterCredentialsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(
            final DialogInterface dialog,
            final int which) {
        final EnterCredentialsFragment fragment = this.fragment;
        fragment.getAlvorioApplication();
        // Only the static environment is read; the getAlvorioApplication call's result is
        // unused.
        final Environment environment = AlvorioApplication.currentEnvironment;
        // Mock and custom environments fall back to the production name.
        final String url = environment != null && environment != Environment.MOCK && environment != Environment.CUSTOM
                ? environment.getDisplayUrl(fragment.getActivity())
                : Environment.PRODUCTION.getDisplayUrl(fragment.getActivity());
        // For example, with a null, MOCK or CUSTOM environment, the production display URL fills
        // the shared_support_site_format string.
        AndroidUtils.openUrl(fragment.getActivity(), fragment.getString(R.string.shared_support_site_format, url));
    }
}
