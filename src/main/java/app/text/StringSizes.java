/*
 * String.valueOf turns a null text into "null", so 9 and null give 13; int sums wrap on overflow.
 */
package app.text;

/**
 * Sizes for string builders.
 */
public final class StringSizes {
    private StringSizes() {
    }

    /**
     * The length plus the length of the text, e.g. 9 and "abc" give 12.
     */
    public static int addLength(int length, String text) {
        return length + String.valueOf(text).length();
    }
}
