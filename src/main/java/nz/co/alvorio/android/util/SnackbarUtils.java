/*
 * Builds a Snackbar whose whole message is drawn in one colour over a set background colour; the
 * caller must still call show().
 */
package nz.co.alvorio.android.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import compat.ColorCompat;

public final class SnackbarUtils {
    public static Snackbar makeColoredSnackbar(View view, Context context, String text) {
        SpannableString spannable = new SpannableString(text);
        // The span covers the whole text, so text must be non-null; INCLUSIVE_INCLUSIVE also
        // spreads the colour to text inserted at either end.
        spannable.setSpan(
                new ForegroundColorSpan(ColorCompat.getColor(context, 2131099855)),
                0,
                text.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
        );
        // A positive duration is read as milliseconds, so the bar stays for five seconds.
        Snackbar snackbar = Snackbar.make(view, spannable, 5000);
        int blackTint = ColorCompat.getColor(context, 2131099756);
        snackbar.getView().setBackgroundColor(blackTint);
        return snackbar;
    }
}
