/*
 * Opens a multi-choice dialog listing the given properties, formatted by the activity's
 * propertyNameFormatter. Items whose text already appears in the property summary start checked.
 * Ticks and unticks go through PropertyChoiceListener into one shared list, and the positive
 * button hands that list and the summary view to MovingSummaryClickListener.
 */
package nz.co.alvorio.android.ui.moving

import android.app.AlertDialog
import android.view.View
import app.ui.binding.MovingBinding
import nz.co.alvorio.android.model.Property

class PropertySelectClickListener(
    val activity: MovingActivity,
    val binding: MovingBinding,
    val properties: List<Property>
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.apply {
            val propertiesSummary = this@PropertySelectClickListener.binding.propertySummary
            val items =
                properties.map { property -> propertyNameFormatter.format(property) }

            val selectedItems = arrayListOf<String>()
            val selectedArray = BooleanArray(properties.size)

            var index = 0
            val itemArray = items.toTypedArray()
            for (item in items) {
                // The check is a substring test on the summary text. A summary reading "Flat 2,
                // House 7" pre-checks both items and adds both to selectedItems, which keeps the
                // boolean array and the list in step.
                if (propertiesSummary.summaryText.contains(item)) {
                    selectedArray[index] = true
                    selectedItems.add(item)
                }

                index++
            }

            AlertDialog.Builder(activity, 2131951616)
                .setMultiChoiceItems(
                    itemArray,
                    selectedArray,
                    PropertyChoiceListener(selectedItems, itemArray)
                )
                .setPositiveButton(
                    getString(2131886439),
                    MovingSummaryClickListener(propertiesSummary, selectedItems)
                )
                .create()
                .show()
        }
    }
}
