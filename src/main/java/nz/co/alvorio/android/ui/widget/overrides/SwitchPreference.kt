/*
 * Swaps the library switch preference's row for the app's settings layout in every constructor, so
 * switch rows match the other settings rows.
 */
package nz.co.alvorio.android.ui.widget.overrides

import android.content.Context
import android.util.AttributeSet
import nz.co.alvorio.android.R

class SwitchPreference : androidx.preference.SwitchPreference {

    /**
     * Each constructor calls the matching super constructor first and only then replaces the
     * layout it chose.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) : super(context, attrs, defStyle, defStyleRes) {
        layoutResource = R.layout.item_settings
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        layoutResource = R.layout.item_settings
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        layoutResource = R.layout.item_settings
    }

    constructor(context: Context) : super(context) {
        layoutResource = R.layout.item_settings
    }

}
