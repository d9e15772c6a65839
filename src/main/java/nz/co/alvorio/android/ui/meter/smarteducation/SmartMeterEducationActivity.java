/*
 * Shows the smart meter information screen for one consumer's property and closes with one of
 * three choices: manual read, daily usage or exit. The choice goes back to the caller as the enum
 * ordinal in the result intent. Both onCreate and onNewIntent read the consumer id, look up the
 * property through the presenter's repository, and exit at once if there is none. The consumer id
 * survives recreation through the saved state bundle. The presenter and this activity are
 * registered on their event buses only between onStart and onStop.
 */
package nz.co.alvorio.android.ui.meter.smarteducation;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import javax.inject.Inject;

import common.ResultCallback;

import nz.co.alvorio.android.app.R;
import nz.co.alvorio.android.core.AlvorioApplication;
import nz.co.alvorio.android.model.Property;
import nz.co.alvorio.android.ui.BaseActivity;
import nz.co.alvorio.android.ui.widget.overrides.TextView;

import analytics.AnalyticsTracker;

import org.greenrobot.eventbus.EventBus;

import org.threeten.bp.Duration;

/**
 * Activity to display additional information about smart meters to the user before site reads.
 *
 */
public class SmartMeterEducationActivity extends BaseActivity implements SmartMeterEducationView {

    /**
     * Set from the intent extra or from the saved state, and -1 when the extra is absent.
     */
    public int consumerId;

    @Inject public SmartMeterEducationPresenter presenter;
    @Inject public EventBus eventBus;
    @Inject public AnalyticsTracker analytics;

    /**
     * Logs an analytics event for the choice, then returns RESULT_OK with the ordinal under
     * "extra_result_smart_meter". For example, DAILY_USAGE is sent as 1, so reordering the enum
     * constants changes what callers receive.
     */
    @Override
    public void finishWithResult(SmartMeterEducationResult result) {
        String trackKey;
        switch (result) {
            case DAILY_USAGE:
                trackKey = "Daily usage button tapped";
                break;
            case MANUAL_READ:
                trackKey = "Manual reading button tapped";
                break;
            // EXIT, and any other value, is tracked as a cancelled read.
            default:
                trackKey = "Cancelled smart meter read";
                break;
        }

        analytics.trackEvent(trackKey);
        setResult(RESULT_OK, new Intent().putExtra("extra_result_smart_meter", result.ordinal()));
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result from an activity started from here is passed straight back to this screen's
        // caller. Only RESULT_OK finishes, so a cancelled child leaves this screen open.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_meter_education);

        // Find the toolbar view inside the activity layout
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Sets the Toolbar to act as the ActionBar for this Activity window
        setSupportActionBar(toolbar);

        // Get a support ActionBar corresponding to this toolbar
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowHomeEnabled(true);
            ab.setDisplayShowTitleEnabled(false);
            ab.setHomeActionContentDescription(R.string.cancel);
        }

        // On first launch the id comes from the intent; after recreation it comes from the bundle
        // written in onSaveInstanceState.
        if (savedInstanceState == null) {
            consumerId = getIntent().getIntExtra("extra_consumer_id", -1);
        } else {
            consumerId = savedInstanceState.getInt("extra_consumer_id", -1);
        }

        AlvorioApplication app = (AlvorioApplication) getApplicationContext();
        // Fills the injected presenter, eventBus and analytics fields, which are used from the
        // next statement on, so this call must stay above them.
        app.component
                .inject(new ResultCallback(this, 27))
                .bindTo(this);

        // leave the screen when there is no property for the consumer
        presenter.property = presenter.propertyRepository.getProperty(consumerId);
        // finish does not stop onCreate from running, so the code below still runs when the
        // property is missing; the null check on property further down keeps the text step from
        // failing.
        if (presenter.property == null) {
            ((SmartMeterEducationActivity) presenter.view).finishWithResult(SmartMeterEducationResult.EXIT);
        }
        setTitle("");

        // days since last read
        TextView lastReadTextView = (TextView) findViewById(R.id.smart_meter_days_ago);
        Resources resources = lastReadTextView.getResources();
        String daysSinceLastRead = "";
        Property property = presenter.property;
        if (property != null) {
            // The time since the last reading is taken in seconds from the first meter register
            // and formatted by the presenter's duration formatter. With no property, the text is
            // filled with an empty string.
            Duration timeSinceReading = Duration.ofSeconds(property.getFirstMeterRegister().getLastReading().getTimeSinceReading());
            daysSinceLastRead = presenter.formatters.durationFormatter.format(timeSinceReading);
        }
        lastReadTextView.setText(resources.getString(R.string.smart_meter_days_ago, daysSinceLastRead));

        findViewById(R.id.smart_meter_manual_read).setOnClickListener(v ->
                finishWithResult(SmartMeterEducationResult.MANUAL_READ));

        findViewById(R.id.smart_meter_daily_usage).setOnClickListener(v ->
                finishWithResult(SmartMeterEducationResult.DAILY_USAGE));

        analytics.trackEvent("Smart meter education screen opened");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch onto this existing instance replaces the consumer id and repeats the property
        // lookup, but does not refresh the days-ago text set in onCreate.
        consumerId = intent.getIntExtra("extra_consumer_id", -1);
        presenter.property = presenter.propertyRepository.getProperty(consumerId);
        if (presenter.property == null) {
            ((SmartMeterEducationActivity) presenter.view).finishWithResult(SmartMeterEducationResult.EXIT);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button behaves like back, which finishes with EXIT.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("extra_consumer_id", consumerId);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with the unregister calls in onStop, so both buses deliver events only while the
        // screen is started.
        presenter.eventBus.register(presenter);
        eventBus.register(this);
        analytics.trackScreen("Smart meter education screen");
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.eventBus.unregister(presenter);
        eventBus.unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Back returns RESULT_OK carrying EXIT rather than a cancelled result, so callers read the
        // choice from the extra either way.
        finishWithResult(SmartMeterEducationResult.EXIT);
    }

    /** The presenter, under the name ActionClickListener reaches it by. */
    public SmartMeterEducationPresenter getSmartMeterEducationHelper() {
        return presenter;
    }

    /** Closes the screen with the given choice, as the buttons do. */
    public void onResult(SmartMeterEducationResult result) {
        finishWithResult(result);
    }

    public enum SmartMeterEducationResult {
        MANUAL_READ,
        DAILY_USAGE,
        EXIT
    }
}
