/*
 * Clickable span that runs the given callback on click and draws its text in a fixed resource
 * color with no underline.
 */
package app.utils

import androidx.core.content.ContextCompat
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

class ActionClickableSpan( private val onClickAction: () -> Unit,  private val textView: TextView) : ClickableSpan() {

    override fun onClick(widget: View) {
        onClickAction.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        // The base styling runs first, so the color and underline set below override it.
        super.updateDrawState(ds)

        val color = ContextCompat.getColor(textView.context, 2131099692)
        ds.color = color
        ds.isUnderlineText = false
    }
}
