/*
 * Wraps a lambda as a View.OnLongClickListener that runs it and always returns true, so every long
 * click is reported as consumed.
 */
package nz.co.alvorio.android.ui.graph.insights

import android.view.View

class OnLongClickActionListener(val action: () -> Unit) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        action()
        return true
    }
}
