/*
 * Input filter that strips every character with a code of 128 or above from the text being
 * entered, so an edited field only gains ASCII characters; filter scans the incoming range and
 * builds the stripped copy.
 */
package annotation.ui;

import android.text.InputFilter;
import android.text.Spanned;

import nz.co.alvorio.android.ui.dailyusage.annotations.AnnotationActivity;

public final class AsciiInputFilter implements android.text.InputFilter {
    @Override
    public final CharSequence filter(
            CharSequence source,
            int start,
            int end,
            Spanned dest,
            int dstart,
            int dend)
    {
        AsciiInputFilter filter = AnnotationActivity.ASCII_FILTER;
        StringBuilder sb = new StringBuilder(end - start);
        boolean foundMatch = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (c < 128) {
                sb.append(c);
            } else {
                foundMatch = true;
            }
        }

        // Returning null tells the framework to keep the incoming text as typed, so the stripped
        // copy is used only when at least one character was removed.
        return foundMatch ? sb : null;
    }
}
