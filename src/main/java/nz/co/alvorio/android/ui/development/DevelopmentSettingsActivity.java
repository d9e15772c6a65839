/*
 * Shows the development settings screen only in debug builds where the application has an
 * environment store. In every other case the activity finishes at once without showing anything.
 */
package nz.co.alvorio.android.ui.development;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import androidx.appcompat.app.AppCompatActivity;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.AlvorioApplication;

public class DevelopmentSettingsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_development_settings);

        boolean debug = AlvorioApplication.DEBUG;
        // The cast requires the application context to be the app's own application class.
        AlvorioApplication application = (AlvorioApplication) getApplicationContext();
        if (AlvorioApplication.DEBUG) {
            if (application.environmentStore != null) {
                // On recreation the fragment manager restores the fragment it already had, so the
                // fragment is added only on the first create; this avoids stacking a duplicate.
                if (savedInstanceState == null) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.replace(R.id.main, new DevelopmentSettingsFragment(), null);
                    ft.commit();
                }
                return;
            }
        } else {
            application.getClass();
        }
        // Reached when the build is not debug or the environment store is null.
        finish();
    }
}
