/*
 * Observes a Date, and when controller.periodsByDate holds a period for it, passes that period to
 * the controller's selectPeriod.
 */
package app.jalnetia.graph;

import androidx.lifecycle.Observer;

import java.util.Date;

import nz.co.alvorio.android.model.jalnetia.BucketedPeriod;

/**
 * Selects the loaded period of a date picked elsewhere on the smart-tariff screen.
 */
public final class CustomerMapper implements Observer<Date> {
    public final JalneTiaGraphController controller;

    public CustomerMapper(JalneTiaGraphController controller) {
        this.controller = controller;
    }

    @Override
    public void onChanged(Date date) {
        // A null date, or one with no loaded period, selects nothing, so the controller's current
        // selection is left as it was.
        Object period = date == null ? null : controller.periodsByDate.get(date);
        if (period != null) {
            controller.selectPeriod((BucketedPeriod) period);
        }
    }
}
