/*
 * Shows a list of selectable dates followed by one footer row that carries a contact-us link.
 * Callers set dates and the two callbacks, then call updateState to mark one date as selected or
 * loading. Each call to updateState redraws every row, and a row shows a tick or a spinner only
 * when its index matches selectedIndex with the matching state. Taps on a date report its position
 * through onDateItemChanged, and footer link taps are forwarded through onContactUsLinkClicked.
 */
package nz.co.alvorio.android.ui.changepayment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import dates.DateUtils2
import nz.co.alvorio.android.app.R
import nz.co.alvorio.android.ui.widget.overrides.TextView
import java.util.Date

class ChangePaymentDateAdapter : RecyclerView.Adapter<ChangePaymentDateAdapter.BaseViewHolder>() {

    enum class TYPE {
        ITEM,
        FOOTER
    }

    /**
     * Assigning dates does not notify the adapter, so the list only redraws on the next
     * updateState call.
     */
    var dates: List<Date> = listOf()
    /**
     * NO_POSITION (-1) matches no row, so no tick or spinner is shown.
     */
    var selectedIndex: Int = RecyclerView.NO_POSITION
    var selectionState: DateItemState = DateItemState.NONE
    var onDateItemChanged: (Int) -> Unit = {}
    var onContactUsLinkClicked: () -> Unit = {}

    /**
     * Marks one row (a date index, or -1 for none) as selected or loading and redraws the list.
     */
    fun updateState(position: Int, state: DateItemState) {
        selectedIndex = position
        selectionState = state
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is a TYPE ordinal produced by getItemViewType, so indexing values() maps it
        // back to the enum.
        return when (TYPE.values()[viewType]) {
            TYPE.ITEM -> {
                var view = inflater.inflate(R.layout.item_change_payment_date, parent, false)
                ItemViewHolder(view)
            }
            TYPE.FOOTER -> {
                val footerView = ChangePaymentDateFooterView(parent.context)
                // The call goes through a lambda, so the adapter's current callback is read at
                // click time rather than the one set when the footer was created.
                footerView.onContactUsLinkClicked = { onContactUsLinkClicked() }
                FooterViewHolder(footerView)
            }
        }

    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is ItemViewHolder -> {
                // Only positions below dates.size get the ITEM type, so this index is always in
                // range.
                val date = dates[position]
                // Every call to DateUtils2 here shares one lock on its class.
                holder.dateText.text = synchronized(DateUtils2::class.java) {
                    DateUtils2.format(DateUtils2.getFormatter("EEE d MMMM yyyy"), date)
                }
                // For example, selectedIndex 2 with SELECTED shows the tick only on row 2, while
                // LOADING shows the spinner there instead and no tick.
                holder.tickView.visibility = if (selectedIndex == position && selectionState == DateItemState.SELECTED) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                holder.progressView.visibility = if (selectedIndex == position && selectionState == DateItemState.LOADING) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                // The position is captured at bind time; every updateState rebinds all rows, which
                // resets this listener.
                holder.itemView.setOnClickListener {
                    onDateItemChanged(position)
                }
            }
            is FooterViewHolder -> {

            }
        }
    }

    /**
     * With three dates the count is 4 and position 3 is the footer; with no dates only the footer
     * is shown.
     */
    override fun getItemCount(): Int = dates.size + 1 //Inject extra item to show the footer

    override fun getItemViewType(position: Int): Int {
        return if (position < dates.size) {
            TYPE.ITEM.ordinal
        } else {
            TYPE.FOOTER.ordinal
        }
    }


    open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
    class ItemViewHolder(view: View) : BaseViewHolder(view) {
        val dateText: TextView = view.findViewById(R.id.text)
        val tickView: View = view.findViewById(R.id.tick)
        val progressView: ProgressBar = view.findViewById(R.id.progressBar)
    }

    class FooterViewHolder(footerView: ChangePaymentDateFooterView) : BaseViewHolder(footerView)
}
