/*
 * One object plays several roles for a property row. The constructor copies the views it needs
 * from the injector and wraps the warning image host in a DailyUsageCallback. Its UtilityTypeView
 * methods forward to the row's UtilityIconView, and its own UtilityBinder drives it as a
 * UtilityTarget.
 */
package sidenav;

import java.util.List;

import accountselector.DailyUsageCallback;
import app.ui.binding.UtilityBinder;
import meterreading.MeterReadingChecker;
import nz.co.alvorio.android.core.UserSession;
import nz.co.alvorio.android.model.Customer;
import nz.co.alvorio.android.model.Property;
import nz.co.alvorio.android.ui.view.utilityview.UtilityIconView;
import propertyview.MeterChecker;
import propertyview.PropertyStatusTextView;
import propertyview.UtilityTarget;
import utilitytype.UtilityTypeView;

/**
 * What binds a property row (PropertyViewImpl): its texts (actions), the session's current
 * property and check-meter button (accountState), the reading checker, the status image host
 * (statusLabel) and the utility icons (utilityBinder, whose target this is).
 */
public final class PropertyPresenters implements UtilityTarget, UtilityTypeView {
    /**
     * Both fields point to this object, so a caller reaching through either one gets the same
     * object.
     */
    public final PropertyPresenters actions = this;
    public final PropertyPresenters accountState = this;
    public final UserSession session;
    public final MeterChecker checkMeterButton;
    public final PropertyStatusTextView statusTextView;
    public final MeterReadingChecker readingChecker;
    public final DailyUsageCallback statusLabel;
    public final UtilityBinder utilityBinder;
    private final UtilityIconView utilityIcon;

    public PropertyPresenters(PropertyViewInjector injector, UserSession session, MeterReadingChecker readingChecker) {
        this.session = session;
        this.readingChecker = readingChecker;
        this.checkMeterButton = injector.meterChecker;
        this.statusTextView = injector.statusView;
        this.statusLabel = new DailyUsageCallback(injector.warningImageHost);
        this.utilityIcon = injector.utilityIcon;
        // Passes this in the constructor's last step, so every other field is already assigned
        // when the binder receives it.
        this.utilityBinder = new UtilityBinder(this);
    }

    /** Names the property, with its utility when the customer has more than one. */
    public void bindProperty(Customer customer, Property property) {
        String name = property.getName();
        // The suffix is added only when both conditions hold. For example, a property named Home
        // whose utility type prints as Gas shows "Home (Gas)" for a customer with several utility
        // types, and just "Home" otherwise.
        if (customer.hasMultipleUtilityTypes() && property.getUtilityType() != null) {
            name = name + " (" + property.getUtilityType() + ")";
        }
        statusTextView.bind(name);
    }

    /** A property still moving in shows its utility icons greyed. */
    @Override
    public void markInbound() {
        utilityIcon.disable();
    }

    @Override
    public void markActive() {
        // Undoes markInbound by enabling the icons again.
        utilityIcon.enable();
    }

    @Override
    public void reset() {
        // Hides all icons. addElectricity then shows the left icon and addGas the right one, so
        // both can be shown at once.
        utilityIcon.hideAll();
    }

    @Override
    public void addElectricity() {
        utilityIcon.showLeft();
    }

    @Override
    public void addGas() {
        utilityIcon.showRight();
    }
}
