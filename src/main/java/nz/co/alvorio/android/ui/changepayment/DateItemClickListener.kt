/*
 * Click listener bound to one row position that calls the adapter's onDateItemChanged with it; the
 * position is fixed when the listener is built, so it goes stale if rows move.
 */
package nz.co.alvorio.android.ui.changepayment

import android.view.View

class DateItemClickListener(
    private val adapter: ChangePaymentDateAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.onDateItemChanged.invoke(position)
    }
}
