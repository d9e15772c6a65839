/*
 * Turns status-bar, navigation-bar and cutout insets into padding or margins on all four sides of
 * the view, then consumes the insets so children get none.
 */
package nz.co.alvorio.android.util

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class PaddingInsetListener(private val usePadding: Boolean) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Left, top and right come from the status bar and cutout, while only the bottom uses the
        // navigation bar and cutout.
        val highInsets = insets.getInsets(
                WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.displayCutout())
        val lowInsets = insets.getInsets(
                WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.displayCutout())

        if (usePadding) {
            // All four padding values are overwritten, so any padding set in the layout is
            // replaced by the inset values.
            v.setPadding(highInsets.left,
                    highInsets.top,
                    highInsets.right,
                    lowInsets.bottom)
        } else {
            // The cast throws unless the parent supplies MarginLayoutParams.
            val lp = v.layoutParams as ViewGroup.MarginLayoutParams
            lp.leftMargin = highInsets.left
            lp.bottomMargin = lowInsets.bottom
            lp.topMargin = highInsets.top
            lp.rightMargin = highInsets.right
            v.layoutParams = lp
        }
        return WindowInsetsCompat.CONSUMED
    }
}
