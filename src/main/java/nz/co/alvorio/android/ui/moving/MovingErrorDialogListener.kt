package nz.co.alvorio.android.ui.moving

import android.content.DialogInterface
import android.view.View

class MovingErrorDialogListener(val activity: MovingActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.presenter.apply {
            // The editor is closed and the summary shown before the request is submitted.
            view.hideEditor()
            view.showSummary()

            // Ordinal 0 sends move-in details and ordinal 1 sends move-out details; any other
            // ordinal submits nothing.
            when (type.ordinal) {

                0 -> {
                    val exceptionMessage =
                        try {
                            view.getString(
                                2131886368,
                                view.getString(2131886263)
                            )
                        } catch (e: Exception) {
                            view.getString(2131886368)
                        }

                    // The message and the move-in details are separated by one blank line.
                    val body = "$exceptionMessage\n\n${view.moveInDetails()}"
                    // The footer is made visible before submitting; the presenter itself is passed
                    // as the last argument to submit.
                    view.binding?.webviewFooter?.visibility = View.VISIBLE
                    interactor.submit(
                        requestSubject,
                        body,
                        null,
                        null,
                        this
                    )
                }

                1 -> {
                    val exceptionMessage =
                        try {
                            view.getString(
                                2131886369,
                                view.getString(2131886263)
                            )
                        } catch (e: Exception) {
                            view.getString(2131886369)
                        }

                    // The message and the move-out details are separated by one blank line.
                    val body = "$exceptionMessage\n\n${view.moveOutDetails()}"
                    view.binding?.webviewFooter?.visibility = View.VISIBLE
                    interactor.submit(
                        requestSubject,
                        body,
                        null,
                        null,
                        this
                    )
                }
            }
        }
    }
}
