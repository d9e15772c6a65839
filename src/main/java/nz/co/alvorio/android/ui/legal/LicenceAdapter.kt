/*
 * Adapter showing one row per ThirdPartyLibrary. Each row is a TextView inflated from
 * list_item_licence, labelled with the library name and given a LicenceClickListener. The
 * analytics tracker and activity are internal so that listener can log the tap and start the next
 * screen from them.
 */
package nz.co.alvorio.android.ui.legal

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import nz.co.alvorio.android.R
import nz.co.alvorio.android.ui.widget.overrides.TextView
import analytics.AnalyticsTracker

class LicenceAdapter(
    internal val analytics: AnalyticsTracker,
    internal val activity: LicenceListActivity,
    private val licences: List<ThirdPartyLibrary>
) : RecyclerView.Adapter<LicenceAdapter.LicenceViewHolder>() {

    override fun getItemCount(): Int {
        return licences.size
    }

    /**
     * A new listener is made on every bind, so a recycled row always opens the library it now
     * shows.
     */
    override fun onBindViewHolder(holder: LicenceViewHolder, position: Int) {
        val item = licences[position]
        val licenceName = item.name
        val label = holder.label ?: throw NullPointerException("rootView")
        label.text = licenceName
        label.setOnClickListener(LicenceClickListener(this, licenceName, item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LicenceViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val resource = R.layout.list_item_licence
        val view = inflater.inflate(resource, parent, false)
            ?: throw NullPointerException("rootView")
        // The cast assumes the layout's root is this TextView type; any other root throws
        // ClassCastException.
        return LicenceViewHolder(view as TextView)
    }

    class LicenceViewHolder(
        val label: TextView
    ) : RecyclerView.ViewHolder(label)
}
