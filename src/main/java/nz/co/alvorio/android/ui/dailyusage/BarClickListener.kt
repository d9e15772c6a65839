/*
 * Forwards a bar click to its holder's onClick with the adapter position read at click time, which
 * may be RecyclerView.NO_POSITION.
 */
package nz.co.alvorio.android.ui.dailyusage

import android.view.View

class BarClickListener(val holder: DailyUsageGraphAdapter.BarViewHolder) : View.OnClickListener {

    override fun onClick(v: View) {
        val position = holder.bindingAdapterPosition
        holder.onClick(position)
    }
}
