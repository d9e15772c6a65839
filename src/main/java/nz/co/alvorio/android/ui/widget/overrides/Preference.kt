/*
 * Makes the plain library preference use the app's settings row layout, whichever of its four
 * constructors inflation or code calls; nothing else about it changes.
 */
package nz.co.alvorio.android.ui.widget.overrides

import android.content.Context
import android.util.AttributeSet
import nz.co.alvorio.android.R

class Preference : androidx.preference.Preference {

    /**
     * The super constructor picks a default layout, so the override is assigned only once it has
     * returned.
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
