/*
 * Builds one digit column of a meter-reading input, with a fixed height shared by every dial.
 */
package dials;

import android.content.Context;
import android.util.TypedValue;
import android.widget.NumberPicker;

/**
 * One dial of a meter reading: a picker of the digits 0 to 9. The trailing dial after the digits is
 * never part of the reading, so it is not enabled.
 */
public class MeterDial extends NumberPicker {

    public MeterDial(Context context, boolean trailing) {
        super(context);
        setMinValue(0);
        setMaxValue(9);
        // Blocking descendant focus keeps the picker's text field from taking focus, so digits
        // change by scrolling, not typing.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        if (trailing) {
            setEnabled(false);
        }
    }

    /** The height of every dial, 120dp. */
    public static int getDialHeight(Context context) {
        // Converts 120dp to pixels for the screen's density; at density 2.0 this gives 240, and
        // any fraction is truncated.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120,
                context.getResources().getDisplayMetrics());
    }

    public int getSelectedDigit() {
        return getValue();
    }

    public void setDigit(int digit) {
        setValue(digit);
    }
}
