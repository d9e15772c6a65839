/*
 * A horizontal-or-vertical linear layout that inflates one image child and keeps it in a binding,
 * so a warning-image host can show a drawable by making the image visible, or hide it as
 * INVISIBLE, which keeps its space in the layout.
 */
package nz.co.alvorio.android.ui.view.utilityview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import bindings.WarningViewBinding
import accountselector.WarningImageHost

class WarningView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs), WarningImageHost {

    val binding: WarningViewBinding

    init {
        val view = LayoutInflater.from(context).inflate(2131558754, this, false)
        addView(view)
        if (view == null) {
            throw NullPointerException("rootView")
        }

        // The inflated root itself is cast to ImageView, so the layout's root element must be an
        // image view or construction throws ClassCastException.
        binding = WarningViewBinding(view as ImageView)
    }

    override fun setImage(drawable: Drawable) {
        val image = binding.image as ImageView
        image.setImageDrawable(drawable)
        image.visibility = View.VISIBLE
    }

    override fun hide() {
        (binding.image as ImageView).visibility = View.INVISIBLE
    }
}
