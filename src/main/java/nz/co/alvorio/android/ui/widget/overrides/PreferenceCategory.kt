/*
 * Gives preference category headers the app's own look: every constructor swaps in the category
 * row layout, and each bind swaps the title's typeface. The library binds the row first, then this
 * class replaces only the font, leaving title text and other views as the library set them.
 */
package nz.co.alvorio.android.ui.widget.overrides

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.preference.PreferenceViewHolder
import nz.co.alvorio.android.R
import nz.co.alvorio.android.ui.text.FontManager

class PreferenceCategory : androidx.preference.PreferenceCategory {

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) : super(context, attrs, defStyle, defStyleRes) {
        layoutResource = R.layout.item_category
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        layoutResource = R.layout.item_category
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        layoutResource = R.layout.item_category
    }

    constructor(context: Context) : super(context) {
        layoutResource = R.layout.item_category
    }

    // Category titles are shown in the bold app font
    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        // Super fills in the title text; the typeface set below would still apply, but running
        // super first keeps the library's binding intact.
        super.onBindViewHolder(holder)
        // The safe cast gives null when the row has no title view or it is not a TextView, and
        // then the font change is skipped.
        val titleView = holder.findViewById(android.R.id.title) as? TextView
        if (titleView != null) {
            // A new FontManager is built from the title's context on every bind.
            val fontManager = FontManager(titleView.context)
            titleView.typeface = fontManager.loadTypeface(FontManager.Font.Bold)
        }
    }

}
