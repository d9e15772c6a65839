/*
 * Collects four views in final fields, set once by the constructor without null checks. An absent
 * meter button or warning image is therefore stored as null and reaches the presenters as null.
 */
package sidenav;

import accountselector.WarningImageHost;
import nz.co.alvorio.android.ui.view.utilityview.UtilityIconView;
import propertyview.MeterChecker;
import propertyview.PropertyStatusTextView;

/**
 * Holds the views of a property row that its presenters bind: the utility icon, the status text,
 * and the meter button and warning image, which a layout may leave out.
 */
public final class PropertyViewInjector {
    /**
     * Read by PropertyPresenters, which forwards its icon calls to this view.
     */
    public final UtilityIconView utilityIcon;
    public final PropertyStatusTextView statusView;
    public final MeterChecker meterChecker;
    public final WarningImageHost warningImageHost;

    public PropertyViewInjector(UtilityIconView utilityIcon, PropertyStatusTextView statusView,
                                MeterChecker meterChecker, WarningImageHost warningImageHost) {
        this.utilityIcon = utilityIcon;
        this.statusView = statusView;
        this.meterChecker = meterChecker;
        this.warningImageHost = warningImageHost;
    }
}
