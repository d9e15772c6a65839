/*
 * Writes the chosen option into the summary row, which clears any title error, and then dismisses
 * the dialog. which must index the same array that the dialog displayed.
 */
package nz.co.alvorio.android.ui.moving

import android.content.DialogInterface

class UtilityChoiceClickListener(
    val summaryView: TitleSummaryView,
    val utilities: Array<String>
) : DialogInterface.OnClickListener {
    public override fun onClick(dialog: DialogInterface, which: Int) {
        summaryView.summaryText = utilities[which]
        dialog.dismiss()
    }
}
