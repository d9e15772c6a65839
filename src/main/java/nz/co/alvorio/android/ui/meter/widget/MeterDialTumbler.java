/*
 * Compound view that inflates a dial container and fills it with one digit dial for each register
 * dial, plus one trailing dial. Because of that trailing dial, every digit method treats the
 * container's child count minus one as the number of digits. setMeter rebuilds the dials and then
 * shows the register's formatted estimate. getReading and setReading convert between the dials and
 * a digit string, reading left to right.
 */
package nz.co.alvorio.android.ui.meter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import dials.MeterDial;

import nz.co.alvorio.android.R;
import nz.co.alvorio.android.model.MeterRegister;

public class MeterDialTumbler extends RelativeLayout {

    public final LinearLayout dialContainer;

    public MeterDialTumbler(
            final Context context,
            final AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.merge_meter_dial_tumbler, this);
        dialContainer = findViewById(R.id.dial_container);
    }

    /**
     * Clears the container first, so a second call replaces the dials rather than adding to them;
     * all dials share the height from MeterDial.getDialHeight.
     */
    private void setDialCount(final int count) {
        final LinearLayout container = dialContainer;

        container.removeAllViews();
        final int height = MeterDial.getDialHeight(getContext());

        for (int i = 0; i < count; i++) {
            final MeterDial dialClock = new MeterDial(getContext(), false);
            final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    height);
            container.addView(dialClock, lp);
        }

        // Trailing dial after the digit dials; it is not counted as a digit.
        final MeterDial dialClock = new MeterDial(getContext(), true);
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                height);
        container.addView(dialClock, lp);
    }

    public String getReading() {
        final StringBuilder sb = new StringBuilder();
        final LinearLayout container = dialContainer;
        // Skips the trailing dial, which is always added as the last child.
        final int numDigits = container.getChildCount() - 1;
        for (int i = 0; i < numDigits; i++) {
            final String message = "Getting digit at index=%d";
            final String format = String.format(message, i);
            sb.append(((MeterDial) container.getChildAt(i)).getSelectedDigit());
        }
        // Returns null rather than an empty string when there are no digit dials, for example for
        // a register with zero dials.
        return sb.length() == 0 ? null : sb.toString();
    }

    public void setAllDigitsEnabled(final boolean b) {
        final LinearLayout container = dialContainer;
        final int numDigits = container.getChildCount() - 1;
        for (int i = 0; i < numDigits; i++) {
            final MeterDial child = (MeterDial) container.getChildAt(i);
            child.setEnabled(b);
        }
    }

    public void setDigitsEnabled(final int number) {
        final LinearLayout container = dialContainer;
        final int childCount = container.getChildCount();
        final int digitCount = childCount - 1;
        // Enables the given number of digits, counted from the last digit backwards.
        for (int i = 0; i < digitCount; i++) {
            final MeterDial child = (MeterDial) container.getChildAt(
                    childCount - 2 - i);
            child.setEnabled(i < number);
        }
    }

    public void setMeter(final MeterRegister register) {
        // The dials must exist before setReading runs, because it only fills digit dials that are
        // already in the container.
        setDialCount(register.numDials);
        final String estimate = register.getFormattedEstimatedValue();
        setReading(estimate);
    }

    /**
     * Fill the dial slots with the digits in the specified value.
     *
     * @param value string value of the dial digits.
     */
    public void setReading(final String value) {
        final LinearLayout container = dialContainer;
        final int digitCount = container.getChildCount() - 1;
        for (int i = 0; i < digitCount; i++) {
            final MeterDial child = (MeterDial) container.getChildAt(i);
            // The value needs at least one character per digit dial, each a decimal digit: a null
            // or shorter string makes this line throw, a non-digit makes parseInt throw, and extra
            // characters are ignored.
            final String number = value.substring(i, i + 1);
            final String format = String.format("Applying digit %s for position %d",
                                                number,
                                                i);
            child.setDigit(Integer.parseInt(number));
        }
    }
}
