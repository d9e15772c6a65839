/*
 * Sets a TextView's text size in pixels so that the current text fills the available width, within
 * the configured minimum and maximum sizes. The owning view forwards its measure, size-change and
 * text-change callbacks here, and each one acts only when enabled. All of them end in
 * autoSizeText, which does nothing unless the width is positive and has either changed or a resize
 * is forced. lastSize and lastText remember the most recent sizing, so repeated layout passes at
 * the same width do no work.
 */
package app.ui.widget;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import nz.co.alvorio.android.ui.widget.overrides.EditText;

import styles.Styleables;

public final class AutoSizeTextHelper {

    // variables
    public final TextView textView;

    public boolean enabled = false;

    public int lastSize = -1;
    public String lastText = "";

    // properties
    public int minTextSize;
    public int maxTextSize;

    public AutoSizeTextHelper(TextView textView, AttributeSet attrs) {

        this.textView = textView;

        // Without attributes, both sizes stay zero and auto-sizing stays disabled; the same holds
        // for the EditText constructor.
        if (attrs != null) {

            TypedArray styledAttributes = textView.getContext().obtainStyledAttributes(attrs, Styleables.AutoSizeTextView);
            minTextSize = styledAttributes.getDimensionPixelSize(2, textView.getContext().getResources().getDimensionPixelSize(2131165708));
            // With no maximum attribute, the cap is effectively unbounded unless the layout height
            // lowers it.
            maxTextSize = styledAttributes.getDimensionPixelSize(1, Integer.MAX_VALUE);

            enabled = styledAttributes.getBoolean(0, false);

            styledAttributes.recycle();
        }
    }

    public AutoSizeTextHelper(EditText editText) {
        textView = editText;
    }

    public final boolean autoSizeText(String text, int textViewWidth, boolean force) {

        // the text view width must be > 0 for the font size to be adjusted
        if ( textViewWidth > 0 && (force || textViewWidth != lastSize) ) {

            lastSize = textViewWidth;
            lastText = text;

            int availableWidth = textViewWidth - textView.getPaddingLeft() - textView.getPaddingRight();
            int maxTextSize = this.maxTextSize;

            // use the layout height of the view if it is less than the max
            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            // Only a fixed pixel height lowers the cap; the wrap and match values are negative and
            // are skipped.
            if (layoutParams != null && layoutParams.height > 0 && layoutParams.height < maxTextSize) {
                maxTextSize = layoutParams.height;
            }

            // how much bigger is the available size compared to the measured size
            float fontSize = textView.getTextSize();
            float measuredWidth = textView.getPaint().measureText(text);
            // The new size assumes that text width scales linearly with font size. Example: 300 px
            // available and 200 px measured at size 20 gives a growth of 1.5. Empty text measures
            // 0, which makes the growth infinite and pushes the size to the cap.
            float growth = availableWidth / measuredWidth;

            // limit our maximum text size by the height and max text size and our minimum text size
            int newTextSize = Math.max(Math.min((int)Math.floor(fontSize * growth) - 10, maxTextSize), minTextSize);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
            return true;
        }
        return false;
    }

    public final void onMeasure(int widthMeasureSpec) {
        if (enabled) {
            int textViewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            autoSizeText(textView.getText().toString(), textViewWidth, false);
        }
    }

    public final void onSizeChanged(int width, int oldw) {
        if (enabled && width != oldw) {
            autoSizeText(textView.getText().toString(), width, false);
        }
    }

    public final void onTextChanged(CharSequence text) {
        if (enabled && !text.equals(lastText)) {
            int textWidth = textView.getWidth();
            // The current laid-out width is used, and the resize is forced because the text
            // changed while the width may not have.
            autoSizeText(text.toString(), textWidth, true);
        }
    }
}
