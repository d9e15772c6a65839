/*
 * Joins the parts with no separators, and takes the second value before its label, e.g.
 * format("a=", 1, 2, ", b=") gives "a=1, b=2".
 */
package app.support;

/**
 * Builds a two-value log message: the first label and value, then the second label and value.
 */
public final class MessageFormatter {
    private MessageFormatter() {
    }

    public static String format(String firstLabel, int first, int second, String secondLabel) {
        return firstLabel + first + secondLabel + second;
    }
}
