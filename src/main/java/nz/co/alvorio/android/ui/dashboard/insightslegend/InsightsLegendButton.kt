/*
 * Builds a legend button whose content is a ConsumerStore holding an inflated four-text item. The
 * constructor inflates the item into the box and checks its required children. It then packs four
 * of those children into a FourTextHolder on the box, injects the box through the insights legend
 * component, and finally exposes the box as content.
 */
package nz.co.alvorio.android.ui.dashboard.insightslegend

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.FourTextHolder
import modules.BalanceSubcomponentFactory
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.ui.widget.overrides.RelativeLayout
import nz.co.alvorio.android.ui.widget.overrides.TextView
import consumer.ConsumerStore

class InsightsLegendButton : RelativeLayout {
    @JvmField
    val content: ConsumerStore

    /**
     * The id is fixed, so every instance of this button carries R.id.insights_legend_button.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        id = R.id.insights_legend_button
        val box = ConsumerStore(this.context)
        // Inflated with attachToRoot false and then added explicitly, so the item gets layout
        // parameters from the box without being attached twice.
        val store = LayoutInflater.from(box.context).inflate(R.layout.adapter_item_four_text, box, false)
        box.addView(store)
        // Each lookup throws a NullPointerException naming the missing resource, so a layout that
        // lacks any of these IDs fails here rather than later.
        val unit = ViewBindings.findChildViewById<TextView>(store, R.id.azure_app_pub_key)
                ?: throw NullPointerException("Missing required view with ID: ${store.resources.getResourceName(R.id.azure_app_pub_key)}")
        val text = ViewBindings.findChildViewById<TextView>(store, R.id.azure_pub_key)
                ?: throw NullPointerException("Missing required view with ID: ${store.resources.getResourceName(R.id.azure_pub_key)}")
        // Required by the layout, but not kept in the holder
        ViewBindings.findChildViewById<TextView>(store, R.id.azure_pub_title)
                ?: throw NullPointerException("Missing required view with ID: ${store.resources.getResourceName(R.id.azure_pub_title)}")
        val state = ViewBindings.findChildViewById<TextView>(store, R.id.azure_pub_endpoint)
                ?: throw NullPointerException("Missing required view with ID: ${store.resources.getResourceName(R.id.azure_pub_endpoint)}")
        val input = ViewBindings.findChildViewById<TextView>(store, R.id.azure_pub_value)
                ?: throw NullPointerException("Missing required view with ID: ${store.resources.getResourceName(R.id.azure_pub_value)}")
        // The cast is only a check: it throws ClassCastException if the item's root is not a
        // LinearLayout.
        store as LinearLayout
        box.texts = FourTextHolder(unit, text, state, input)
        // Injection is skipped in edit mode, where a layout preview renders the view and the
        // application cast below would not hold.
        if (!box.isInEditMode) {
            val app = box.context.applicationContext as AlvorioApplication
            app.component.insightsLegendComponent(BalanceSubcomponentFactory(box)).inject(box)
        }
        content = box
    }

    companion object {
        @JvmField
        val initialState = 0
    }
}
