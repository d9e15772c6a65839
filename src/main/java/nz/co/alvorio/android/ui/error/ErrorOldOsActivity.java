/*
 * Full-screen notice that the OS must be upgraded. It finishes itself as soon as it leaves the
 * foreground and records a screen view on each start.
 */
package nz.co.alvorio.android.ui.error;

import android.os.Bundle;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.ui.BaseActivity;
import nz.co.alvorio.android.ui.widget.overrides.TextView;
import analytics.AnalyticsTracker;

public class ErrorOldOsActivity extends BaseActivity {

    public AnalyticsTracker analytics;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

        ((AlvorioApplication) getApplicationContext())
                .component
                .inject(this);

        // Injection runs before the layout, so analytics is set before onStart uses it.
        setContentView(R.layout.activity_error_old_os);

        TextView mainTextView = findViewById(R.id.main_text_view);
        String appName = getString(R.string.app_name);
        // The app name from resources is inserted into the formatted upgrade text.
        mainTextView.setFormattedText(R.string.upgrade_os_needed_text, appName);
    }

    @Override
    public final void onPause() {
        // The user should not be able to press the back button to open the
        //  main activity when they should upgrade their OS
        if (!isFinishing())
            finish();
        super.onPause();
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Recorded on every start, including returns to the screen.
        analytics.trackScreen("OS not supported");
    }
}
