/*
 * Maps a touch point to a character offset in the text view's layout, then selects or clicks the
 * span found at that offset.
 */
package app.utils

import android.text.Selection
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/**
 * Forwards touches on a [ClickableSpan] to the span: a press selects it, a release clicks it.
 */
class ClickableSpanTouchListener(private val textView: TextView, private val text: SpannableStringBuilder) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val action = event.action
        // Only press and release are handled; move and cancel events return false and fall through
        // to the view's default handling.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            var x = event.x.toInt()
            var y = event.y.toInt()

            // Turns view coordinates into layout coordinates: padding is removed and the scroll
            // position added, because the layout sits inside the padding and scrolls under it.
            x -= textView.totalPaddingLeft
            y -= textView.totalPaddingTop

            x += textView.scrollX
            y += textView.scrollY

            val layout = textView.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())

            val link = text.getSpans(off, off, ClickableSpan::class.java)
            if (link.isNotEmpty()) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(view)
                } else if (action == MotionEvent.ACTION_DOWN) {
                    // Highlights the span by selecting its range in the builder passed to the
                    // constructor.
                    Selection.setSelection(text, text.getSpanStart(link[0]), text.getSpanEnd(link[0]))
                }
                return true
            } else {
                // A touch away from any span clears a leftover selection and returns false, so the
                // view's own handling continues.
                Selection.removeSelection(text)
                return false
            }
        }

        return false
    }
}
