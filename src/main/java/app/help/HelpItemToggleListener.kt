package app.help

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import nz.co.alvorio.android.ui.help.HelpAdapter

class HelpItemToggleListener(val adapter: HelpAdapter, val holder: RecyclerView.ViewHolder) : View.OnClickListener {
  override fun onClick(v: View) {
    val previousSelected = adapter.selectedPosition
    val thisPosition = holder.bindingAdapterPosition

    // Only one item is open at a time, and tapping the open item again collapses it.
    if (previousSelected != thisPosition) {
      //we're opening an item, so collapse the previously open item
      adapter.notifyItemChanged(adapter.selectedPosition)

      // also set this item to open
      adapter.selectedPosition = holder.bindingAdapterPosition

    } else {
      adapter.selectedPosition = RecyclerView.NO_POSITION
    }
    // Refreshes this row in both branches so it redraws in its new state.
    adapter.notifyItemChanged(holder.bindingAdapterPosition)
  }
}
