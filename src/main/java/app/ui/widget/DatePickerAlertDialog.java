/*
 * Alert dialog that wraps an inflated DatePicker and adds positive and negative buttons, optional
 * earliest and latest dates, and a title that follows the picked date. The constructor initialises
 * the picker with the starting date and registers this dialog as both the date-change listener and
 * the button listener. The positive button reports the picker's year, month and day to the
 * supplied listener, and the negative button cancels. The picker's date is saved to and restored
 * from the instance-state bundle.
 */
package app.ui.widget;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import androidx.fragment.app.FragmentActivity;

import java.util.Calendar;
import java.util.Date;

import nz.co.alvorio.android.R;

public final class DatePickerAlertDialog extends AlertDialog implements DialogInterface.OnClickListener, DatePicker.OnDateChangedListener {

    /**
     * May be null, in which case confirming reports nothing.
     */
    public final DatePickerDialog.OnDateSetListener onDateSetListener;
    public final DatePicker datePicker;
    /**
     * A single calendar reused for formatting the title; only its year, month and day are
     * overwritten.
     */
    public final Calendar titleCalendar;

    public Calendar minDate;
    public Calendar maxDate;

    /**
     * Starts true so that the first change in calendar-view mode sets the generic title; it is
     * then cleared so later changes do not set the title again.
     */
    public boolean titleChanged = true;

    public DatePickerAlertDialog(FragmentActivity context,
                                 DatePickerDialog.OnDateSetListener onDateSetListener,
                                 int year, int monthOfYear, int dayOfMonth,
                                 Date minDate, Date maxDate) {

        super(context, 2131951616);

        this.onDateSetListener = onDateSetListener;
        this.titleCalendar = Calendar.getInstance();

        Context actualContext = getContext();
        View view = LayoutInflater.from(actualContext).inflate(2131558497, null);
        setView(view);
        setButton(DialogInterface.BUTTON_POSITIVE, actualContext.getString(2131886871), this);
        setButton(DialogInterface.BUTTON_NEGATIVE, actualContext.getString(2131886280), this);

        this.datePicker = view.findViewById(R.id.date_picker);
        datePicker.init(year, monthOfYear, dayOfMonth, this);

        if (minDate != null) {
            this.minDate = Calendar.getInstance();
            this.minDate.setTime(minDate);
        }
        if (maxDate != null) {
            this.maxDate = Calendar.getInstance();
            this.maxDate.setTime(maxDate);
        }

        // the date limits are applied after init
        if (this.minDate != null) {
            // The limits arrive as Date values and go through Calendar to reach the epoch
            // milliseconds the picker expects.
            datePicker.setMinDate(this.minDate.getTimeInMillis());
        }
        if (this.maxDate != null) {
            datePicker.setMaxDate(this.maxDate.getTimeInMillis());
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case BUTTON_POSITIVE:
                if (this.onDateSetListener != null) {
                    DatePicker datePicker = this.datePicker;
                    // The month is zero-based as the picker reports it, for example 0 for January.
                    this.onDateSetListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                }
                break;
            case BUTTON_NEGATIVE:
                cancel();
                break;
        }
    }

    @Override
    public final void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {

        DatePicker datePicker = this.datePicker;

        // update internal state ensuring it is the same as the visible state of datePicker
        datePicker.init(year, month, dayOfMonth, this);

        // In spinner mode the title spells out the chosen date with an abbreviated weekday and
        // month. In calendar mode the calendar already shows the date, so a fixed title is used
        // instead.
        if (!datePicker.getCalendarViewShown()) {

            Calendar calendar = this.titleCalendar;
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            setTitle(DateUtils.formatDateTime(getContext(), calendar.getTimeInMillis(),
                    DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY
                            | DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_ABBREV_MONTH));
            this.titleChanged = true;

        } else if (this.titleChanged) {

            this.titleChanged = false;
            // This runs only on the first change after the date title was shown, because
            // titleChanged guards it.
            setTitle(2131886188);
        }
    }

    @Override
    public final Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        // These keys must match the ones read back in onRestoreInstanceState.
        state.putInt("year", this.datePicker.getYear());
        state.putInt("month", this.datePicker.getMonth());
        state.putInt("day", this.datePicker.getDayOfMonth());
        return state;
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        int year = savedInstanceState.getInt("year");
        int month = savedInstanceState.getInt("month");
        int day = savedInstanceState.getInt("day");
        // Re-initialising restores the saved date and keeps this dialog as the picker's change
        // listener.
        this.datePicker.init(year, month, day, this);
    }
}
