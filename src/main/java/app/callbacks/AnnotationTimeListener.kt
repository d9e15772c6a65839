/*
 * Adapts a time-of-day picker, a task failure listener and a one-argument consumer onto one
 * object; each method casts fragment to its own type, so fragment must be that type for whichever
 * method is called.
 */
package app.callbacks

import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.perf.config.RemoteConfigManager
import dates.DateUtils
import functional.Consumer
import java.util.Calendar
import java.util.Locale
import nz.co.alvorio.android.ui.dailyusage.annotations.AnnotationFragment
import nz.co.alvorio.android.ui.dailyusage.annotations.TimeOfDayPickerDialog

class AnnotationTimeListener(
    val fragment: Any,
) : TimeOfDayPickerDialog.TimeSetListener, OnFailureListener, Consumer<Any?> {
    override fun onFailure(p0: Exception) {
        RemoteConfigManager.a(fragment as RemoteConfigManager, p0)
    }

    override fun onTimeSet(hourOfDay: Int, minute: Int) {
        with(fragment as AnnotationFragment) {
            this.startCalendar.run {
                set(Calendar.HOUR_OF_DAY, hourOfDay)
                set(Calendar.MINUTE, minute)
            }

            startDateView.text = DateUtils.formatTime(startCalendar.time).lowercase(Locale.getDefault())

            // If DateUtils.timeBetween gives under 20, say 15, the end date is refreshed; 20 or
            // more leaves it as it is.
            if (DateUtils.timeBetween(startCalendar.time, endCalendar.time) < 20) {
                refreshEndDate()
            }
        }
    }

    override fun call(p: Any?) {
        (fragment as (Any?) -> Any?).invoke(p)
    }
}
