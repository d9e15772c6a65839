package nz.co.alvorio.android.ui.solar

import nz.co.alvorio.android.model.HalfHourUsage

/**
 * Compares a usage's date with the selected date, giving -1, 0 or 1 for a search by date.
 */
class DateIndexPositionFunction(private val presenter: SolarPresenter) : Function1<HalfHourUsage, Int> {
    override fun invoke(usage: HalfHourUsage): Int {
        // Millisecond difference, so only exact timestamp matches count as equal.
        val time = usage.usageDate!!.time - presenter.periodModel.selectedDate.time
        return when {
            time > 0 -> 1 //usage is after the current date
            time < 0 -> -1 //usage is before the current date
            else -> 0 //dates are equal
        }
    }
}
