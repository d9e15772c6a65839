/*
 * Handles the dialog's button by opening the given link through AndroidUtils, using the
 * presenter's activity.
 */
package errorhandling

import android.content.DialogInterface
import nz.co.alvorio.android.util.AndroidUtils

/**
 * The action button of the "your account has moved" dialog: opens the migration link from remote
 * config in the browser.
 */
class MigrationLinkListener(private val presenter: ActivityErrorPresenter, private val link: String?) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // A null or blank link leaves the click with nothing to open.
        if (!link.isNullOrBlank()) {
            AndroidUtils.openUrl(presenter.activity, link)
        }
    }
}
