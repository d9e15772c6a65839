/*
 * The listener also returns CONSUMED, so child views never receive these insets. In padding mode
 * it changes only the bottom value and keeps the view's other padding.
 */
package nz.co.alvorio.android.util

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Implementation of [OnApplyWindowInsetsListener] that applies the navigation bar and display
 * cutout bottom inset as bottom padding or bottom margin.
 */
class BottomInsetListener(private val usePadding: Boolean) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Combined types give the largest inset per side; for example, a 48px navigation bar with
        // no bottom cutout yields a bottom of 48.
        val systemBarInsets = insets.getInsets(
                WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.displayCutout())
        if (usePadding) {
            val padding = ViewPaddingUtils.savePadding(v)
            padding.bottom = systemBarInsets.bottom
            ViewPaddingUtils.restorePadding(v, padding)
        } else {
            // The cast throws if the parent's layout params are not MarginLayoutParams, so margin
            // mode needs such a parent.
            val lp = v.layoutParams as ViewGroup.MarginLayoutParams
            lp.bottomMargin = systemBarInsets.bottom
            // Setting the params again is what triggers a new layout with the changed margin.
            v.layoutParams = lp
        }
        return WindowInsetsCompat.CONSUMED
    }
}
