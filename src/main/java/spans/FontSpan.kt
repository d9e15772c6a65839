/*
 * Loads the regular typeface once, at construction, and sets it on the paint for both measuring
 * and drawing. Line widths are therefore computed with the same font that is drawn.
 */
package spans

import android.content.Context
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import nz.co.alvorio.android.ui.text.FontManager

/**
 * Draws the text it covers in the app's regular font.
 */
class FontSpan(context: Context, fontManager: FontManager) : MetricAffectingSpan() {

    private val typeface = fontManager.loadTypeface(FontManager.Font.Regular)

    override fun updateDrawState(paint: TextPaint) {
        paint.typeface = typeface
    }

    override fun updateMeasureState(paint: TextPaint) {
        paint.typeface = typeface
    }
}
