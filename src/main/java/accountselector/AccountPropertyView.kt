/*
 * Drives the account selector's property line from two views. The text methods set or clear the
 * label, and the utility methods keep two flags whose combination picks the icon. showUtilities
 * rebuilds the flags from scratch through reset, so each call reflects only its own arguments.
 */
package accountselector

import android.widget.ImageView
import android.widget.TextView
import nz.co.alvorio.android.R
import nz.co.alvorio.android.model.Property
import utilitytype.UtilityTypeView

/**
 * The property line of the account selector: the text beside the icon names the selected property
 * or counts the account's properties, and the icon shows its utilities (a bolt for electricity
 * only, the house for gas or both).
 */
class AccountPropertyView(private val textView: TextView, private val iconView: ImageView) : UtilityTypeView {
    private var electricity = false
    private var gas = false

    fun showPropertyCount(count: Int) {
        // count both picks the plural form and fills the number into the text.
        textView.text = textView.resources.getQuantityString(R.plurals.property_count, count, count)
    }

    fun hidePropertyCount() {
        textView.text = null
    }

    /** The expanded selector keeps the count: on one line of text it stands for the list. */
    fun showMultipleProperties() {
    }

    fun showUtilityPropertyCount(count: Int) {
        showPropertyCount(count)
    }

    fun showProperty(property: Property?) {
        textView.text = property?.name
    }

    fun showUtilities(electricity: Boolean, gas: Boolean) {
        reset()
        if (electricity) addElectricity()
        if (gas) addGas()
    }

    override fun reset() {
        electricity = false
        gas = false
        showIcon()
    }

    override fun addElectricity() {
        electricity = true
        showIcon()
    }

    override fun addGas() {
        gas = true
        showIcon()
    }

    private fun showIcon() {
        // Bolt only for electricity without gas; gas alone, both, or neither (as right after
        // reset) show the house. For example, showUtilities(true, true) shows the bolt after
        // addElectricity and ends on the house.
        iconView.setImageResource(if (electricity && !gas) R.drawable.ic_bolt else R.drawable.ic_home)
    }
}
