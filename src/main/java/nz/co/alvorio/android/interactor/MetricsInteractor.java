/*
 * Gathers device details and the demo-mode first-use date from Build and shared preferences, then
 * sends them through CustomerService on the io scheduler. The request is fire-and-forget: the
 * response and any error are both dropped, and no subscription is kept.
 */
package nz.co.alvorio.android.interactor;

import android.content.SharedPreferences;
import android.os.Build;

import java.util.Date;

import nz.co.alvorio.android.services.CustomerService;
import app.rx2.SchedulerProvider;

public final class MetricsInteractor {

    public final CustomerService customerService;
    public final SharedPreferences preferences;
    public final SchedulerProvider schedulerProvider;

    public static final int DEFAULT_VALUE = 0;

    public MetricsInteractor(CustomerService customerService, SharedPreferences preferences,
        SchedulerProvider schedulerProvider) {
        this.customerService = customerService;
        this.preferences = preferences;
        this.schedulerProvider = schedulerProvider;
    }

    public void sendMobileMetrics() {

        String model = Build.MODEL;
        String manufacturer = Build.MANUFACTURER;
        // Prefix the manufacturer unless the model name already starts with it
        final String deviceDescription = (model.startsWith(manufacturer) ? "" : manufacturer + " ") + model;
        // Null when the preference was never written, so the service gets no date rather than the
        // epoch from the 0 default.
        Date dateDemoModeFirstUsed =
            preferences.contains("dateDemoModeFirstUsed") ? new Date(
                preferences.getLong("dateDemoModeFirstUsed", DEFAULT_VALUE))
                : null;
        // A missing device key is sent as an empty string.
        String deviceKey = preferences.getString("pref_device_key", "");
        String osVersion = Build.VERSION.RELEASE;

        customerService.sendMobileMetrics(deviceDescription,
            dateDemoModeFirstUsed,
            1622.0,
            deviceKey,
            osVersion).subscribeOn(schedulerProvider.ioScheduler())
            .observeOn(schedulerProvider.mainScheduler())
            .subscribe(response -> { },
                error -> { });
    }
}
