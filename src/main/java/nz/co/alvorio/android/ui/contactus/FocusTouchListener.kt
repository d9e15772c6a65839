/*
 * Turns a finger lift anywhere on the touched view into focus on the question field, with the soft
 * keyboard shown.
 */
package nz.co.alvorio.android.ui.contactus

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * When a touch is released, focuses the message field and raises the soft keyboard.
 */
class FocusTouchListener(
    private val fragment: ContactUsMessageFragment,
) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_UP -> {
                val binding = fragment.binding
                val msgEt = binding?.questionEditText
                if (msgEt != null) {
                    msgEt.requestFocus()
                    val imm = msgEt.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(msgEt, 1)
                }
                // ACTION_UP is consumed even when the binding is gone; every other action returns
                // false so normal handling continues.
                return true
            }
        }
        return false
    }
}
