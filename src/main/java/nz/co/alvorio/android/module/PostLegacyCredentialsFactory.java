/*
 * Builds a PostLegacyCredentialsHelper from four string resources: endpoint, username, password
 * and application name. If any of them is empty it returns null, so callers must handle a missing
 * helper. Otherwise it creates a Retrofit LegacyService against the endpoint and passes it, the
 * scheduler provider and the other three strings to the helper.
 */
package nz.co.alvorio.android.module;

import app.rx2.SchedulerProvider;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.util.PostLegacyCredentialsHelper;

import retrofit.RestAdapter;

public final class PostLegacyCredentialsFactory {
    public static PostLegacyCredentialsHelper createHelper(EnterCredentialsHolder enterCredentialsHolder, AlvorioApplication alvorioApplication, SchedulerProvider schedulerProvider) {
        String string = alvorioApplication.getString(R.string.lc_endpoint);
        String string2 = alvorioApplication.getString(R.string.lc_username);
        String string3 = alvorioApplication.getString(R.string.lc_password);
        String string4 = alvorioApplication.getString(R.string.lc_application_name);
        if (string.isEmpty() || string2.isEmpty() || string3.isEmpty() || string4.isEmpty()) {
            return null;
        }
        return new PostLegacyCredentialsHelper(new RestAdapter.Builder().setEndpoint(string).build().create(PostLegacyCredentialsHelper.LegacyService.class), schedulerProvider, string2, string3, string4);
    }
}
