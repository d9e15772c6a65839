/*
 * Chart axis formatter that prints values as whole numbers and leaves zero blank, alongside static
 * helpers for null checks, power-of-two rounding and hash mixing.
 */
package app.jalnetia.graph;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public final class RoundedAxisFormatter implements IAxisValueFormatter {
    public static void requireNonNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static void requireProvided(Object value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
    }

    // Smallest power of two that is not below the given value.
    public static int ceilingPowerOfTwo(int value) {
        // For example, 5 gives 5 - 1 = 4, which has 29 leading zeros, so the result is 1 << 3 = 8;
        // an exact power such as 8 stays 8.
        return 1 << 32 - Integer.numberOfLeadingZeros(value - 1);
    }

    // Spreads the bits of a hash code.
    public static int mixBits(int hashCode) {
        return (int) (Integer.rotateLeft((int) (hashCode * -862048943L), 15) * 461845907L);
    }

    public static int mixedHash(Object value) {
        return mixBits(value == null ? 0 : value.hashCode());
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // %.0f rounds in the default locale, so 12.6 becomes 13 and 0.4 still shows as 0; only an
        // exact zero, including negative zero, gives an empty label.
        String text = String.format("%.0f", value);
        return value == 0.0F ? "" : text;
    }

}
