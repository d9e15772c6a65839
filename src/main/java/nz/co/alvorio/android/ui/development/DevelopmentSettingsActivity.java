package nz.co.alvorio.android.ui.development;

import app.support.FragmentTransactions;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import g.e_2;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.AlvorioApplication;

/**
 * Hosts the development settings fragment. It only does so in debug builds that have an
 * environment store.
 */
public class DevelopmentSettingsActivity extends e_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_development_settings);

        boolean debug = AlvorioApplication.DEBUG;
        AlvorioApplication application = (AlvorioApplication) getApplicationContext();
        // When the fragment is shown, the return skips finish().
        if (AlvorioApplication.DEBUG) {
            if (application.environmentStore != null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                androidx.fragment.app.a_2 ft = FragmentTransactions.beginTransaction(fragmentManager, fragmentManager);
                ft.e(R.id.main, new DevelopmentSettingsFragment(), null);
                ft.i();
                return;
            }
        } else {
            application.getClass();
        }
        // Release builds, or debug builds with no environment store, close straight away.
        finish();
    }
}
