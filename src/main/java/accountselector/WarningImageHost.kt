/*
 * Contract for warning image views; clearing defaults to hiding unless an implementation overrides
 * it.
 */
package accountselector

import android.graphics.drawable.Drawable

/**
 * A view that shows a property's warning image.
 */
interface WarningImageHost {
    fun setImage(drawable: Drawable)

    fun hide()

    fun clearImage() = hide()
}
