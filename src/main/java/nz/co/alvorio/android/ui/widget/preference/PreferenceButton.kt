/*
 * A Preference that swaps in one fixed layout resource from whichever of its four constructors
 * runs, so it looks the same whether built in code or inflated from XML with or without a default
 * style. It also stops reserving icon space on each bind.
 */
package nz.co.alvorio.android.ui.widget.preference

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

class PreferenceButton : Preference {
    constructor(context: Context) : super(context) {
        layoutResource = 2131558677
    }

    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        layoutResource = 2131558677
    }

    constructor(context: Context, set: AttributeSet?, defStyleAttr: Int) : super(context, set, defStyleAttr) {
        layoutResource = 2131558677
    }

    constructor(context: Context, set: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, set, defStyleAttr, defStyleRes) {
        layoutResource = 2131558677
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // Set after the base binding, on every bind, so the row never keeps an empty gap where an
        // icon would sit.
        isIconSpaceReserved = false
    }
}
