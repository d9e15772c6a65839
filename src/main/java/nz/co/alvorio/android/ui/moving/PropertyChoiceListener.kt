package nz.co.alvorio.android.ui.moving

import android.content.DialogInterface
import java.util.ArrayList

class PropertyChoiceListener(val selectedItems: ArrayList<String>, val properties: Array<String>): DialogInterface.OnMultiChoiceClickListener {
    override fun onClick(di: DialogInterface, which: Int, isChecked: Boolean) {
        if (isChecked) { // if the user checked the item, add it to the selected items
            // Checking an item appends its label, so the list order follows click order, not
            // dialog order.
            selectedItems.add(properties[which])
        } else if (selectedItems.contains(properties[which])) { // else if the item is already in the array, remove it
            selectedItems.remove(properties[which])
        }
    }
}
