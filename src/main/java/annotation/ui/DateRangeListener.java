/*
 * Handles the start-date picker of an annotation form. It writes the chosen day into the
 * fragment's start calendar and shows it in the period label. It then asks the fragment to reset
 * the end date when the range is under 20 minutes or over 30 days.
 */
package annotation.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

import nz.co.alvorio.android.ui.dailyusage.annotations.AnnotationFragment;
import dates.DateUtils2;

public final class DateRangeListener implements DatePickerDialog.OnDateSetListener {
    public final AnnotationFragment fragment;

    public DateRangeListener(AnnotationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Only year, month and day are replaced, so the calendar keeps its time of day; the month
        // is zero-based, as the DatePicker supplies it.
        fragment.startCalendar.set(Calendar.YEAR, year);
        fragment.startCalendar.set(Calendar.MONTH, month);
        fragment.startCalendar.set(Calendar.DATE, dayOfMonth);
        Date time = fragment.startCalendar.getTime();
        String formatted;
        // Holding the DateUtils2 class lock serializes this formatting with any other code that
        // formats under the same lock.
        synchronized (DateUtils2.class) {
            formatted = DateUtils2.format(DateUtils2.getFormatter("EEE, dd MMM yyyy"), time);
        }
        fragment.periodDateView.setText(formatted);

        // Check the range between start and end date.
        if (DateUtils2.minutesBetween(
                fragment.startCalendar.getTime(),
                fragment.endCalendar.getTime()
        ) < 20 || DateUtils2.daysBetween(
                fragment.startCalendar.getTime(),
                fragment.endCalendar.getTime()
        ) > 30) {
            // Range out of bounds: let the fragment reset the end date.
            fragment.refreshEndDate();
        }
    }
}
