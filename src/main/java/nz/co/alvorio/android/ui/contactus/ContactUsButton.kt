/*
 * Compound contact row with title, detail and footer text views, built on LabelledButtonView. The
 * init block finds the three children, wraps them in ContactUsButtonBinding and sets padding, a
 * ripple background and a phone icon on the detail view. It then reads optional text resources
 * from XML attributes and applies them through the three setters. Those setters decide visibility:
 * the detail view becomes INVISIBLE so it keeps its space, while the title and footer become GONE.
 */
package nz.co.alvorio.android.ui.contactus

import app.ui.binding.ContactUsButtonBinding

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBindings

import widget.LabelledButtonView

import nz.co.alvorio.android.R
import nz.co.alvorio.android.ui.widget.overrides.TextView
import nz.co.alvorio.android.util.ViewPaddingUtils

class ContactUsButton(
    context: Context,
    attrs: AttributeSet?
) : LabelledButtonView(context, attrs, R.layout.contact_us_button) {

    /**
     * The type is nullable, but init always assigns it or throws, so the setters' safe calls only
     * guard the type.
     */
    val binding: ContactUsButtonBinding?

    init {
        // While the view has no parent, rootView resolves to this view itself, so the lookups
        // search its own children.
        val root = rootView
        val detailView = ViewBindings.findChildViewById<TextView>(root, 2131362127)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131362127))
        val titleView = ViewBindings.findChildViewById<TextView>(root, 2131362128)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131362128))
        val footerView = ViewBindings.findChildViewById<TextView>(root, 2131362129)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131362129))
        binding = ContactUsButtonBinding(root, detailView, titleView, footerView)
        // Sets margin_medium on all four sides first; the two save/restore pairs below then
        // replace top and bottom in turn, each with text_content_padding_top.
        resources.getDimensionPixelSize(R.dimen.margin_medium).also {
            setPadding(it, it, it, it)
        }
        var padding = resources.getDimensionPixelSize(R.dimen.text_content_padding_top)
        ViewPaddingUtils.savePadding(this).apply { top = padding }.also {
            ViewPaddingUtils.restorePadding(this, it)
        }
        padding = resources.getDimensionPixelSize(R.dimen.text_content_padding_top)
        ViewPaddingUtils.savePadding(this).apply { bottom = padding }.also {
            ViewPaddingUtils.restorePadding(this, it)
        }
        setBackgroundResource(R.drawable.background_ripple_overlay)
        binding?.run {
            // The phone icon goes in the start (left) slot at its intrinsic size.
            detailView.setCompoundDrawablesWithIntrinsicBounds(
                ResourcesCompat.getDrawable(resources, R.drawable.ic_phone, context.theme), null, null, null
            )
        }
        var titleText: String? = null
        var detailText: String? = null
        var detailAddOn: String? = null
        attrs?.also {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.ContactUsButton)
            // The indices follow the attribute order in R.styleable.ContactUsButton: 2 is the
            // title, 0 the detail and 1 the add-on. A resource id of 0 means the attribute was not
            // set and gives null.
            val titleTextRes: Int = typedArray.getResourceId(2, 0)
            val detailTextRes: Int = typedArray.getResourceId(0, 0)
            val detailAddOnRes: Int = typedArray.getResourceId(1, 0)
            // Recycling here is fine because only the ids are needed afterwards.
            typedArray.recycle()
            titleText = if (titleTextRes != 0) resources.getString(titleTextRes) else null
            detailText = if (detailTextRes != 0) resources.getString(detailTextRes) else null
            detailAddOn = if (detailAddOnRes != 0) resources.getString(detailAddOnRes) else null
        }
        // The layout editor preview gets placeholder text only for values that XML left unset.
        if (isInEditMode) {
            if (titleText == null)
                titleText = "Primary text"
            if (detailText == null)
                detailText = "0800 83 83 83"
        }
        setTitleText(titleText)
        setDetailText(detailText, detailAddOn)
        // The footer starts hidden until a caller supplies text.
        setFooterText(null)
    }

    fun setDetailText(text: String?, addOn: String?) {
        binding?.detailView?.apply {
            // text wins and addOn is only a fallback when text is null. So (null, "B") shows "B",
            // while ("", "B") picks "" and hides the view without trying addOn.
            val shown: String? = if (text == null) addOn else text
            if (shown == null || shown.isBlank()) {
                visibility = View.INVISIBLE
            } else {
                visibility = View.VISIBLE
                setText(if (text == null) addOn else text)
            }
        }
    }

    fun setFooterText(text: String?) {
        binding?.footerView?.apply {
            // Uses isEmpty rather than isBlank, so a whitespace-only footer is still shown.
            if (text == null || text.isEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                setText(text)
            }
        }
    }

    fun setTitleText(title: String?) {
        binding?.titleView?.apply {
            // The text is set even when the title ends up hidden.
            setText(title)
            visibility = if (title == null || title.isBlank()) View.GONE else View.VISIBLE
        }
    }
}
