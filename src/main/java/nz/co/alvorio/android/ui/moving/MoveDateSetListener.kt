/*
 * Handles a date picked for a move. It builds a LocalDate from the picker values, checks it,
 * stores it on the activity's presenter, and then shows it as the row summary. Only the first Move
 * constant is validated; the second is stored as moveOutDate without checks.
 */
package nz.co.alvorio.android.ui.moving

import android.app.DatePickerDialog
import android.widget.DatePicker
import nz.co.alvorio.android.presenter.MovingPresenter
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate

class MoveDateSetListener(val activity: MovingActivity, val move: MovingPresenter.Move): DatePickerDialog.OnDateSetListener {
    override fun onDateSet(picker: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        val presenter = activity.presenter
        // DatePicker months are zero based
        val monthOfYear = month + 1
        val date = LocalDate.of(year, monthOfYear, dayOfMonth)
        val view = activity
        when (move.ordinal) {
            0 -> {
                // Cleared first, so a rejected pick leaves no earlier move-in date behind.
                presenter.moveInDate = null
                // weekend dates are rejected unless the boolean resource allows them
                if (!presenter.resources.getBoolean(2131034140) &&
                    listOf(DayOfWeek.SATURDAY, DayOfWeek.SUNDAY).contains(date.dayOfWeek)
                ) {
                    view.showDateError(move)
                    return
                }
                // Also rejects a date earlier than the presenter's getMoveDate for this move.
                if (date.isBefore(presenter.getMoveDate(move))) {
                    view.showDateError(move)
                    return
                }
                presenter.moveInDate = date
            }
            1 -> presenter.moveOutDate = date
        }
        view.binding?.moveInDateView?.setSummaryTextColor(2131099857)
        // Not zero padded: day 5 with picker month 2 gives 5/3/ followed by the year.
        val dateText = "$dayOfMonth/$monthOfYear/$year"
        if (view.binding != null) {
            when (move.ordinal) {
                0 -> view.binding!!.moveInDateView.summaryText = dateText
                1 -> view.binding!!.moveOutDateView.summaryText = dateText
            }
        }
    }
}
