/*
 * Immutable bundle of a PropertySelectorOverview with a UtilityIconView and a UtilityTextView, all
 * three set once in the constructor.
 */
package nz.co.alvorio.android.module;

import nz.co.alvorio.android.ui.propertyselector.PropertySelectorOverview;
import nz.co.alvorio.android.ui.view.utilityview.UtilityIconView;
import nz.co.alvorio.android.ui.view.utilityview.UtilityTextView;

public final class PropertySelectorHolder {
    /**
     * No field is null-checked; each holds whatever the constructor received.
     */
    public final PropertySelectorOverview fragment;
    public final UtilityIconView iconView;
    public final UtilityTextView textView;

    public PropertySelectorHolder(
            PropertySelectorOverview fragment,
            UtilityIconView iconView,
            UtilityTextView textView
    ) {
        this.fragment = fragment;
        this.iconView = iconView;
        this.textView = textView;
    }
}
