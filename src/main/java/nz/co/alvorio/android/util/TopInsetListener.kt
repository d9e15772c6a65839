/*
 * Adjusts only the top padding or top margin of a view to clear the status bar and cutout, then
 * consumes the insets. In padding mode the view keeps its left, right and bottom padding.
 */
package nz.co.alvorio.android.util

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Implementation of [OnApplyWindowInsetsListener] that applies the status bar and display cutout
 * top inset as top padding or top margin.
 */
class TopInsetListener(private val usePadding: Boolean) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Combined types take the largest inset per side; for example, a 24px status bar under a
        // 32px cutout gives a top of 32.
        val systemBarInsets = insets.getInsets(
                WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.displayCutout())
        if (usePadding) {
            val padding = ViewPaddingUtils.savePadding(v)
            padding.top = systemBarInsets.top
            ViewPaddingUtils.restorePadding(v, padding)
        } else {
            // Margin mode throws unless the parent provides MarginLayoutParams.
            val lp = v.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = systemBarInsets.top
            // Assigning the params again requests a layout so the new margin takes effect.
            v.layoutParams = lp
        }
        return WindowInsetsCompat.CONSUMED
    }
}
