/*
 * Handles the end-date picker. It writes the chosen day into the fragment's end calendar, then
 * either shows it in the range label or, when the range is under 20 minutes, asks the fragment to
 * reset the end date. Unlike the start handler, there is no 30-day upper check here.
 */
package annotation.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

import nz.co.alvorio.android.ui.dailyusage.annotations.AnnotationFragment;
import dates.DateUtils2;

public final class OnEndDateSelectedListener implements DatePickerDialog.OnDateSetListener {
    public final AnnotationFragment fragment;

    public OnEndDateSelectedListener(AnnotationFragment frag) {
        fragment = frag;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The time of day is kept; only year, month and day are replaced.
        fragment.endCalendar.set(Calendar.YEAR, year);
        fragment.endCalendar.set(Calendar.MONTH, month);
        fragment.endCalendar.set(Calendar.DATE, dayOfMonth);

        // Check the range between start and end date.
        if (DateUtils2.minutesBetween(
                fragment.startCalendar.getTime(),
                fragment.endCalendar.getTime()
        ) < 20) {
            // Range too short: let the fragment reset the end date.
            fragment.refreshEndDate();
        } else {
            // The label is updated only for an accepted date, so a rejected pick never appears in
            // rangeDateView.
            Date time = fragment.endCalendar.getTime();
            String formatted;
            synchronized (DateUtils2.class) {
                formatted = DateUtils2.format(DateUtils2.getFormatter("EEE, dd MMM yyyy"), time);
            }
            fragment.rangeDateView.setText(formatted);
        }
    }
}
