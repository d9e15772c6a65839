/*
 * Like PreferenceButton but with its own fixed layout resource, and with only the XML-inflation
 * constructor, so it cannot be built from a Context alone.
 */
package nz.co.alvorio.android.ui.widget.preference

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

class PreferenceButtonStandalone(context: Context, set: AttributeSet?) : Preference(context, set) {

    init {
        layoutResource = 2131558678
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        isIconSpaceReserved = false
    }
}
