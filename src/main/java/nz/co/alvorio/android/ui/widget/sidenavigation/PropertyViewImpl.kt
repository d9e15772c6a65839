/*
 * A LinearLayout row that shows one property's status. onFinishInflate finds the utility icon and
 * status label, then hands them to a component that injects the presenters. bindProperty uses
 * those presenters to build the meter-reading text and to mark the property as inbound, moving out
 * or active. It also applies the utility types and sets the check-meter selection. bindProperty
 * reads the lateinit fields, so it needs onFinishInflate to have run first. setPropertyUnavailable
 * then recolours the label and swaps the visible utility icon.
 */
package nz.co.alvorio.android.ui.widget.sidenavigation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import propertyview.MeterChecker
import propertyview.UtilityTarget
import propertyview.PropertyStatusTextView
import accountselector.WarningImageHost
import java.util.LinkedList
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.model.Customer
import nz.co.alvorio.android.model.Property
import nz.co.alvorio.android.ui.view.utilityview.UtilityIconView
import org.threeten.bp.Duration
import sidenav.PropertyPresenters
import sidenav.PropertyViewInjector

open class PropertyViewImpl : LinearLayout {
    /**
     * Set in onFinishInflate; presenters is filled by the inject call there.
     */
    lateinit var utilityIcon: UtilityIconView
    lateinit var statusView: PropertyStatusTextView
    lateinit var presenters: PropertyPresenters

    /**
     * Only the XML constructor exists, so this view has to be inflated from a layout.
     */
    constructor(context: Context, set: AttributeSet?) : super(context, set)

    /**
     * action controls whether a reading status and indicator are built; text controls whether the
     * check-meter button is selected to match the session's current property.
     */
    fun bindProperty(customer: Customer, property: Property, text: Boolean, action: Boolean) {
        val utilityServices = property.isInbound
        val movingOut = property.isOutbound
        val query = property.isStatusDetailAwaitingMoveOutDate
        val actions = presenters.actions
        if (action) {
            val readingChecker = presenters.readingChecker
            val registers = property.registers
            var readingStatus = ""
            // With no registers, readingStatus stays empty, but the status line is still set along
            // with the indicator.
            if (!registers.isEmpty()) {
                val isSmartMeter = property.isSmartMeter
                val hasAutomaticReading = property.hasAutomaticReading()
                val res = readingChecker.context.resources
                val daysSinceReading = readingChecker.daysSinceLastReading(property)
                // A timed status needs both the days since the last reading and the first
                // register's time since reading. If either is missing, the text falls back to the
                // unknown-reading string for the meter type.
                if (daysSinceReading != null && property.firstMeterRegister?.lastReading?.timeSinceReading != null) {
                    val firstMeterRegister = property.firstMeterRegister
                    // Without a first register the status text stays empty.
                    if (firstMeterRegister != null) {
                        // timeSinceReading is read as seconds.
                        val duration = Duration.ofSeconds(firstMeterRegister.lastReading!!.timeSinceReading)
                        val formatter = readingChecker.durationFormatter
                        // The first matching branch wins. A recent automatic reading gets the
                        // automatic-read text. Any other smart meter gets last-read. A basic meter
                        // gets needs-read once days reach the threshold. For example, if the
                        // threshold were 30, a smart meter with automatic reads at 30 days would
                        // get the last-read text.
                        readingStatus = if (hasAutomaticReading && daysSinceReading < res.getInteger(R.integer.reading_overdue_days)) {
                            res.getString(R.string.smart_meter_automatic_read, formatter.format(duration))
                        } else if (isSmartMeter) {
                            res.getString(R.string.smart_meter_last_read, formatter.format(duration))
                        } else if (daysSinceReading >= res.getInteger(R.integer.reading_overdue_days)) {
                            res.getString(R.string.basic_meter_needs_read, formatter.format(duration))
                        } else {
                            res.getString(R.string.basic_meter_last_read, formatter.format(duration))
                        }
                    }
                } else if (isSmartMeter) {
                    readingStatus = res.getString(R.string.smart_meter_unknown)
                } else {
                    readingStatus = res.getString(R.string.basic_meter_needs_read_unknown)
                }
            }
            // The indicator is computed even when there are no registers, with null as the second
            // argument.
            val (drawable, color) = readingChecker.getRegisterIndicator(property, null)
            actions.bindProperty(customer, property)
            actions.statusTextView.setStatus(readingStatus, presenters.statusLabel, drawable, color)
        } else {
            actions.bindProperty(customer, property)
        }

        val utilityBinder = presenters.utilityBinder
        // The cast throws if the binder's target is not a UtilityTarget.
        val utilityTarget = utilityBinder.target as UtilityTarget
        if (utilityServices) utilityTarget.markInbound()
        else utilityTarget.markActive()

        val statusTextView = actions.statusTextView
        // Inbound and moving out are not exclusive, so both can show at once. The active state
        // shows only when neither applies.
        if (utilityServices) {
            statusTextView.showInbound()
            statusTextView.showInboundLabel()
        } else {
            statusTextView.hideInbound()
        }
        if (movingOut) {
            if (query) {
                statusTextView.showAwaitingMoveOutDate()
            } else {
                statusTextView.showMovingOut()
            }
        }

        if (!utilityServices && !movingOut) {
            statusTextView.showActive()
        }
        // applyUtilityTypes takes a list, so the single property is wrapped in one.
        val properties: MutableList<Property> = LinkedList()
        properties.add(property)
        utilityBinder.applyUtilityTypes(customer, properties)

        if (text) {
            val accountState = presenters.accountState
            // A property counts as selected when it equals the session's current property.
            val isSelected = property == accountState.session.currentProperty()
            val checkMeterButton = accountState.checkMeterButton
            if (isSelected) {
                checkMeterButton?.select()
            } else {
                checkMeterButton?.deselect()
            }
        }

        // Every bind restores the active text colour. A reused row that was unavailable must
        // therefore get setPropertyUnavailable(true) again after binding.
        statusView.setTextColor(resources.getColor(R.color.property_active_text_color))
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The nullable casts let a layout without these ids hand null to the injector instead of
        // failing.
        val meterChecker = findViewById<View>(R.id.button_check_meter) as MeterChecker?
        val warningImageHost = findViewById<View>(R.id.image_warning) as WarningImageHost?
        utilityIcon = findViewById(R.id.icon_utility)
        statusView = findViewById(R.id.label_status)
        val applicationContext = context.applicationContext as AlvorioApplication
        applicationContext.component.propertyViewComponent(PropertyViewInjector(utilityIcon, statusView, meterChecker, warningImageHost)).inject(this)
    }

    /**
     * Only true changes the colour and icons. The right icon is checked first, so when both icons
     * show, only the right one becomes the thermostat. false is only passed on to the status view,
     * and the colour returns to normal only on the next bindProperty.
     */
    open fun setPropertyUnavailable(unavailable: Boolean) {
        if (unavailable) {
            statusView.setTextColor(resources.getColor(R.color.property_unavailable_text_color))
            if (utilityIcon.rightIcon.visibility == View.VISIBLE) {
                utilityIcon.rightIcon.setImageDrawable(utilityIcon.leftIcon.resources.getDrawable(R.drawable.ic_thermostat))
            } else if (utilityIcon.leftIcon.visibility == View.VISIBLE) {
                utilityIcon.leftIcon.setImageDrawable(utilityIcon.leftIcon.resources.getDrawable(R.drawable.ic_bolt))
            }
        }
        statusView.setUnavailable(unavailable)
    }
}
