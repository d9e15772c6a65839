/*
 * Static helpers that treat null as empty. isEmpty and its aliases check length only, while
 * isBlank and hasText also ignore whitespace. isPhoneNumber builds on hasText, and the other two
 * helpers build text for display and for dialling.
 */
package util;

import android.util.Patterns;

import java.text.NumberFormat;

/**
 * Null-safe text checks and the text forms of rates and phone numbers.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /**
     * Same as isEmpty, so "  " is not empty here even though it is blank.
     */
    public static boolean isNullOrEmpty(CharSequence text) {
        return isEmpty(text);
    }

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(CharSequence text) {
        // trim removes only characters up to U+0020, so text made of non-breaking spaces counts as
        // not blank.
        return text == null || text.toString().trim().isEmpty();
    }

    public static boolean hasText(CharSequence text) {
        return !isBlank(text);
    }

    /**
     * Each value in the given format, joined with " / ", such as "24.5 / 18.2".
     */
    public static String formatValues(float[] values, NumberFormat format) {
        StringBuilder text = new StringBuilder();
        // An empty array gives an empty string. The separator goes before every value except the
        // first.
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                text.append(" / ");
            }
            text.append(format.format(values[i]));
        }
        return text.toString();
    }

    public static boolean isPhoneNumber(CharSequence text) {
        // Trims the text before matching, so surrounding spaces do not make the pattern fail.
        return hasText(text) && Patterns.PHONE.matcher(text.toString().trim()).matches();
    }

    /**
     * The digits to dial, keeping a leading plus: "+64 (9) 123-4567" gives "+6491234567". Null
     * stays null.
     */
    public static String extractPhoneNumber(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A plus is kept only while nothing has been kept yet. A later plus, as in "64+9", is
            // dropped, and text with no digits gives "".
            if (Character.isDigit(c) || (c == '+' && digits.length() == 0)) {
                digits.append(c);
            }
        }
        return digits.toString();
    }
}
