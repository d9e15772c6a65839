/*
 * Feeds a RecyclerView with the device list of the My Devices activity, plus an optional trailing
 * footer row. getItemCount and getItemViewType decide the row count and kind, onCreateViewHolder
 * inflates a device row or a footer layout by that kind, and onBindViewHolder fills the row.
 * Device rows show the name, the active time and a remove button that opens the remove dialog
 * through ViewClickListener. The footer's button opens the remove-all dialog through
 * RemoveAllClickListener, and both click paths reach the presenter through the activity field.
 */
package app.devices

import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.utils.getTimeAgo
import nz.co.alvorio.android.R
import nz.co.alvorio.android.services.dto.Device
import nz.co.alvorio.android.ui.settings.mydevices.MyDevicesActivity
import nz.co.alvorio.android.ui.widget.overrides.Button
import nz.co.alvorio.android.ui.widget.overrides.TextView

class DevicesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Passed on to the click listeners so they can reach myDevicesPresenter.
     */
    val activity: MyDevicesActivity
    /**
     * The list given to the constructor itself, not a copy; every count and bind reads it
     * directly.
     */
    val devices: ArrayList<Device>

    // A "remove all" footer row is added once there are three or more devices
    override fun getItemCount(): Int {
        // With 3 devices this returns 4 (devices at rows 0 to 2, footer at row 3); with 2 devices
        // it returns 2 and there is no footer row.
        return if (this.devices.size >= 3) this.devices.size + 1 else this.devices.size
    }

    constructor(arrayList: ArrayList<Device>, myDevicesActivity: MyDevicesActivity) : super() {
        this.activity = myDevicesActivity
        this.devices = arrayList
    }

    override fun getItemViewType(position: Int): Int {
        // Type 1, the footer, is used only at index devices.size, one past the last device. That
        // position exists only when getItemCount added the footer, so with fewer than three
        // devices every row is type 0.
        return if (position == this.devices.size) 1 else 0
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        if (viewHolder is DevicesAdapter.DeviceViewHolder) {
            // Index i is below devices.size here, because only type-0 positions get a
            // DeviceViewHolder.
            val device = this.devices[i]
            val viewHolder = viewHolder
            val inflate = (viewHolder).view
            // Holds the id of the view being looked up, so if a lookup returns null the exception
            // below names the first missing view. The lookups run in order: name, current-device
            // label, active label, remove button.
            var missingId = R.id.device_name
            val nameView = ViewBindings.findChildViewById<TextView>(inflate, R.id.device_name)
            if (nameView != null) {
                missingId = R.id.current_device
                val sessionView = ViewBindings.findChildViewById<TextView>(inflate, R.id.current_device)
                if (sessionView != null) {
                    missingId = R.id.device_active
                    val activeView = ViewBindings.findChildViewById<TextView>(inflate, R.id.device_active)
                    if (activeView != null) {
                        missingId = R.id.device_remove
                        val removeButton = ViewBindings.findChildViewById<Button>(inflate, R.id.device_remove)
                        if (removeButton != null) {
                            val viewGroup = inflate as RelativeLayout
                            // The active line shows how long ago the device was created, formatted
                            // by getTimeAgo.
                            activeView.setText((inflate).getContext().getString(R.string.device_active, device.createdAt.getTimeAgo((viewHolder).view.getContext())))
                            // The current device is shown in bold and its remove button gets no
                            // click listener, so it cannot be removed from this list.
                            if (device.currentDevice) {
                                val spannable = android.text.SpannableString(device.deviceType)
                                val style = StyleSpan(Typeface.BOLD)
                                spannable.setSpan(style, 0, spannable.length, 0)
                                nameView.setText(spannable)
                                val string = (viewHolder).view.getContext().getString(R.string.current_device, device.deviceType)
                                val spannable2 = android.text.SpannableString(string)
                                val style2 = StyleSpan(Typeface.BOLD)
                                spannable2.setSpan(style2, 0, spannable2.length, 0)
                                sessionView.setText(spannable2)
                                sessionView.setVisibility(View.VISIBLE)
                                removeButton.setTextColor(ContextCompat.getColor((viewHolder).view.getContext(), 2131099870))
                                // Clearing the listener matters because holders are recycled: a
                                // holder that last showed another device would otherwise keep that
                                // device's remove action.
                                removeButton.setOnClickListener(null)
                            } else {
                                val spannable3 = android.text.SpannableString(device.deviceType)
                                val style3 = StyleSpan(Typeface.NORMAL)
                                spannable3.setSpan(style3, 0, spannable3.length, 0)
                                nameView.setText(spannable3)
                                // For other devices the second label appears only when lastUsed is
                                // set; a null lastUsed hides it with GONE so it takes no space.
                                if (device.lastUsed == null) {
                                    sessionView.setVisibility(View.GONE)
                                } else {
                                    sessionView.setVisibility(View.VISIBLE)
                                    val context = (viewHolder).view.getContext()
                                    val string2 = device.lastUsed?.getTimeAgo((viewHolder).view.getContext())
                                    val string3 = context.getString(R.string.device_last_used, string2)
                                    val spannable4 = android.text.SpannableString(string3)
                                    val style4 = StyleSpan(Typeface.NORMAL)
                                    spannable4.setSpan(style4, 0, spannable4.length, 0)
                                    sessionView.setText(spannable4)
                                }
                                removeButton.setTextColor(ContextCompat.getColor((viewHolder).view.getContext(), 2131099692))
                                // Action 0 of ViewClickListener opens the remove-device
                                // confirmation for this row's device.
                                removeButton.setOnClickListener(ViewClickListener(0, this, device))
                            }
                            // Returns once every view was found; falling out of the nested ifs
                            // means one was missing.
                            return
                        }
                    }
                }
            }
            // Fails at once with the resource name of the missing view rather than binding a
            // partial row.
            val resourceName = inflate.getResources().getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        if (viewHolder is DevicesAdapter.FooterViewHolder) {
            val footerView = viewHolder.view
            val removeAllButton = ViewBindings.findChildViewById<Button>(footerView, R.id.devices_remove_all)
            if (removeAllButton == null) {
                val resourceName = footerView.getResources().getResourceName(R.id.devices_remove_all)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            val viewGroup = footerView as LinearLayout
            // The footer needs no device data, only the remove-all listener tied to this adapter.
            removeAllButton.setOnClickListener(RemoveAllClickListener(this))
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val viewGroup = viewGroup
        // View type 0 inflates the device row layout, and any other type inflates the footer
        // layout. Inflating with attachToRoot false lets RecyclerView attach the row itself while
        // the parent still supplies layout parameters.
        if (i == 0) {
            val context = (viewGroup).getContext()
            val inflater_1 = LayoutInflater.from(context)
            val layoutId = 2131558613
            val viewGroup_1 = viewGroup as ViewGroup
            val inflate = inflater_1.inflate(layoutId, viewGroup_1, false)
            return DevicesAdapter.DeviceViewHolder(inflate)
        }
        val viewGroup_2 = viewGroup
        val context = (viewGroup_2).getContext()
        val inflater_2 = LayoutInflater.from(context)
        val layoutId = 2131558534
        val viewGroup_3 = viewGroup_2 as ViewGroup
        val inflate = inflater_2.inflate(layoutId, viewGroup_3, false)
        return DevicesAdapter.FooterViewHolder(inflate)
    }

    /**
     * Footer row holding the remove-all button; keeps its root view for the lookup in
     * onBindViewHolder.
     */
    class FooterViewHolder : RecyclerView.ViewHolder {
        val view: View

        constructor(view: View) : super(view) {
            this.view = view
        }
    }

    /**
     * Device row holder; each bind looks up the child views again from this stored root.
     */
    class DeviceViewHolder : RecyclerView.ViewHolder {
        val view: View

        constructor(view: View) : super(view) {
            this.view = view
        }
    }
}
