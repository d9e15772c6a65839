/*
 * Wraps a no-argument lambda as a View.OnClickListener and ignores the clicked view.
 */
package nz.co.alvorio.android.ui.graph.insights

import android.view.View

class OnClickActionListener(val action: () -> Unit) : View.OnClickListener {
    override fun onClick(view: View?) {
        action()
    }
}
