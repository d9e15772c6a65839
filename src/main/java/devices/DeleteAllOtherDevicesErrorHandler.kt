/*
 * Handles a failed request to remove all other devices. It reports the throwable to the
 * presenter's crash reporting first, then shows a snackbar with the remove-all-devices error text
 * on the binding's recycler view. When the activity's binding is null, the report is still sent
 * but no snackbar is shown.
 */
package devices

import nz.co.alvorio.android.R
import nz.co.alvorio.android.presenter.MyDevicesPresenter
import nz.co.alvorio.android.util.SnackbarUtils
import rx.functions.Action1

/**
 * Reports a failed "remove all other devices" and tells the user with a snackbar.
 */
class DeleteAllOtherDevicesErrorHandler(private val presenter: MyDevicesPresenter) : Action1<Throwable> {

    override fun call(error: Throwable) {
        presenter.crashReporting.report(error)
        val activity = presenter.activity
        activity.binding?.let { binding ->
            SnackbarUtils.makeColoredSnackbar(binding.recyclerView, activity,
                activity.getString(R.string.remove_all_devices_error)).show()
        }
    }
}
