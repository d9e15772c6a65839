package app.utils

import F.c_2
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

class ActionClickableSpan( private val onClickAction: () -> Unit,  private val textView: TextView) : ClickableSpan() {

    override fun onClick(widget: View) {
        onClickAction.invoke()
    }

    /**
     * Keeps the default link styling, then overrides the colour and drops the underline.
     */
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)

        val color = c_2.getColor(textView.context, 2131099692)
        ds.color = color
        ds.isUnderlineText = false
    }
}
