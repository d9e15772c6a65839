package nz.co.alvorio.android.ui.changepayment

import android.text.TextPaint
import android.view.View
import compat.ColorCompat
import nz.co.alvorio.android.R
import app.text.ClickableSpanBase

class ContactUsLinkSpan(
    private val layout: ContactUsLinkLayout
) : ClickableSpanBase() {
    override fun onClick(widget: View) {
        layout.onContactUsLinkClicked()
    }

    /**
     * Shows the link in alvorioBlue with no underline, in place of the default link style.
     */
    override fun updateDrawState(paint: TextPaint) {
        paint.color = ColorCompat.getColor(layout.context, R.color.alvorioBlue)
        paint.isUnderlineText = false
    }
}
