/*
 * Checks every edit by building the text it would produce and testing that text against a decimal
 * pattern.
 */
package nz.co.alvorio.android.ui;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Lets through only edits that leave a plain dollar amount: digits with at most one decimal point
 * and two decimal places.
 */
public final class NumberRangeFilter implements InputFilter {
    private static final Pattern AMOUNT = Pattern.compile("\\d*(\\.\\d{0,2})?");

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String text = dest.toString();
        // Example: "12.3" plus "4" typed at the end gives "12.34", accepted by returning null.
        // Another "5" gives "12.345", and returning "" drops the edit. Clearing the field is
        // allowed because every part of the pattern is optional.
        String result = text.substring(0, dstart) + source.subSequence(start, end) + text.substring(dend);
        return AMOUNT.matcher(result).matches() ? null : "";
    }
}
