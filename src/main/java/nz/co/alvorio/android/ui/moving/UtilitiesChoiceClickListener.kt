/*
 * Opens a single-choice dialog for the move-in utilities row, offering the online and email
 * delivery strings. The option the user picks is written back to the row through
 * UtilityChoiceClickListener.
 */
package nz.co.alvorio.android.ui.moving

import android.app.AlertDialog
import android.view.View
import app.ui.binding.MovingBinding
import nz.co.alvorio.android.R

class UtilitiesChoiceClickListener(
    val activity: MovingActivity,
    val binding: MovingBinding
) : View.OnClickListener {
    public override fun onClick(view: View) {
        val context = activity
        val moveInUtilities = binding.moveInUtilities
        val title = context.getString(R.string.utilities)
        val utilities = arrayOf(
            context.getString(R.string.delivery_choice_online),
            context.getString(R.string.delivery_choice_email)
        )
        // Preselect the option that matches the current summary
        var choice = 0
        // The first option is the default. When the summary contains several options, the later
        // one wins, so a summary containing both strings preselects index 1.
        for ((index, utility) in utilities.withIndex()) {
            if (moveInUtilities.summaryText.contains(utility)) {
                choice = index
            }
        }
        AlertDialog.Builder(context, R.style.Dialog)
            .setTitle(title)
            .setSingleChoiceItems(utilities, choice, UtilityChoiceClickListener(moveInUtilities, utilities))
            .create().show()
    }
}
