/*
 * Alert dialog with three number pickers for choosing a time of day: hour 1 to 12, minutes in
 * 30-minute steps, and am or pm. The constructor turns a 24-hour initial time into picker
 * positions. When OK is pressed, tryNotifyTimeSet turns the positions back into a 24-hour hour and
 * a minute and passes them to the listener.
 */
package nz.co.alvorio.android.ui.dailyusage.annotations;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import androidx.fragment.app.FragmentActivity;

import nz.co.alvorio.android.R;

public final class TimeOfDayPickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public static final String[] HOUR_LABELS = {
            "1",
            "2",
            "3",
            "4",
            "5",
            "6",
            "7",
            "8",
            "9",
            "10",
            "11",
            "12",
    };

    /**
     * Index 0 is am and index 1 is pm, which matches the picker values read in tryNotifyTimeSet.
     */
    public static final String[] AM_PM_LABELS = {
            "am",
            "pm",
    };

    /**
     * The callback interface used to indicate the user is done filling in
     * the time (e.g. they clicked on the 'OK' button).
     *
     */
    public interface TimeSetListener {
        void onTimeSet(int newHour, int newMinute);
    }

    public final NumberPicker amPmPicker;
    public final NumberPicker hourPicker;
    public final NumberPicker minutePicker;

    public final TimeSetListener listener;

    public final int minuteIncrement;

    public TimeOfDayPickerDialog(FragmentActivity activity,
            int initialHour, int initialMinute,
            String title, TimeSetListener listener) {
        super(activity, R.style.Theme_BaseTheme_NoTitleBar);
        this.listener = listener;
        this.minuteIncrement = 30;

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.date_time_picker, null);

        hourPicker = view.findViewById(R.id.hour);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(11);
        hourPicker.setDisplayedValues(HOUR_LABELS);
        // Position is the 12-hour value minus one. For example, initialHour 15 becomes 3, which is
        // position 2 and shows the label "3".
        hourPicker.setValue((initialHour >= 12 ? initialHour - 12 : initialHour) - 1);

        minutePicker = view.findViewById(R.id.minute);
        // With 30-minute steps this gives 60 / 30 = 2 positions, labelled "00" and "30".
        int minutesCount = 60 / minuteIncrement;
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(minutesCount - 1);
        String[] minuteLabels = new String[minutesCount];

        for (int i = 0, minute = 0; i < minutesCount && minute < 60; i++, minute += minuteIncrement) {
            minuteLabels[i] = String.format("%02d", minute);
        }
        minutePicker.setDisplayedValues(minuteLabels);
        // Minutes round down to a step; for example, 45 / 30 = 1, which selects "30".
        minutePicker.setValue(initialMinute / minuteIncrement);

        amPmPicker = view.findViewById(R.id.am_pm);
        amPmPicker.setMinValue(0);
        amPmPicker.setMaxValue(1);
        amPmPicker.setDisplayedValues(AM_PM_LABELS);
        amPmPicker.setValue(initialHour < 12 ? 0 : 1);

        setView(view);

        setTitle(title);

        setButton(BUTTON_POSITIVE, getContext().getString(R.string.ok), this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE) {
            tryNotifyTimeSet();
        }
    }

    private void tryNotifyTimeSet() {
        // For example, label "3" (position 2) with pm gives 3 % 12 + 12 = 15. Label "12" with am
        // gives 12 % 12 = 0, and with pm it gives 12.
        int hourOfDay = (hourPicker.getValue() + 1) % 12
                + (amPmPicker.getValue() == 1 ? 12 : 0);
        // The minute position scales back by the step size; for example, position 1 gives 30.
        int minute = minutePicker.getValue() * minuteIncrement;
        listener.onTimeSet(hourOfDay, minute);
    }
}
