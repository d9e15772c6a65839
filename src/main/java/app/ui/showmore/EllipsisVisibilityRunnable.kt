package app.ui.showmore

import android.view.View
import nz.co.alvorio.android.ui.timeline.ShowMoreLessButton

class EllipsisVisibilityRunnable(private val view: View, private val button: ShowMoreLessButton) : Runnable {
    override fun run() {
        // textView must already be laid out, since its layout is read directly. lineCount > 0
        // stops empty text from indexing line -1.
        val textView = this.button.targetTextViewFull
        // Show the button only when the last line of the full text is ellipsized
        this.button.setVisibility(if (textView.layout.lineCount > 0 && textView.layout.getEllipsisCount(textView.layout.lineCount - 1) > 0) View.VISIBLE else View.GONE)
    }
}
