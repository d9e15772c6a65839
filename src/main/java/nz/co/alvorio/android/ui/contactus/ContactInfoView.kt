/*
 * Builds one contact-info row in code by inflating its layout into itself and wrapping the three
 * required child views in a binding. The constructor arguments fill the views: the title and ICP
 * go to text views, and the note, footer, detail/value and click listener go to the embedded
 * ContactUsButton. A row added to a parent fills its width and wraps its height.
 */
package nz.co.alvorio.android.ui.contactus

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import databinding.LayoutContactUsInfoBinding
import nz.co.alvorio.android.R
import nz.co.alvorio.android.ui.widget.overrides.TextView

class ContactInfoView(context: Context, title: String, icp: String?, copy: String?, footer: String?, detail: String?, value: String?, listener: OnClickListener?) : RelativeLayout(context) {

    val binding: LayoutContactUsInfoBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_contact_us_info, this)
        // Each required child is looked up by hand and fails fast with a NullPointerException
        // naming the missing resource ID, so the binding is never built with a hole in it.
        val titleView = findViewById<TextView>(R.id.title_text_view)
            ?: throw NullPointerException(
                "Missing required view with ID: ${context.resources.getResourceName(
                    R.id.title_text_view
                )}"
            )
        val detailView = findViewById<ContactUsButton>(R.id.contact_us_info_detail)
            ?: throw NullPointerException(
                "Missing required view with ID: ${context.resources.getResourceName(
                    R.id.contact_us_info_detail
                )}"
            )
        val icpDetail = findViewById<TextView>(R.id.icp_detail)
            ?: throw NullPointerException(
                "Missing required view with ID: ${context.resources.getResourceName(
                    R.id.icp_detail
                )}"
            )
        binding = LayoutContactUsInfoBinding(this,
            titleView,
            detailView,
            icpDetail
        )
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        if (isInEditMode) {
            titleView.text = "97 Test St"
            icpDetail.text = "ICP12345678901ABCD1"
        }
        titleView.text = title
        icpDetail.text = icp
        // A non-null note is formatted into the button's title through the contact_us_note string
        // and hidden when blank, so "  " gives a GONE title; nothing happens if the button's
        // binding is null.
        if (copy != null) {
            // The note goes into the button's title line.
            detailView.binding?.run {
                this.titleView.setFormattedText(R.string.contact_us_note,
                    copy
                )
                this.titleView.visibility = if (copy.isNotBlank()) View.VISIBLE else View.GONE
            }
        } else {
            // A null note clears the title text instead of hiding the view.
            detailView.setTitleText("")
        }
        // The footer, detail and value are always passed on as given, nulls included, and the
        // listener is set on the button rather than on the whole row.
        detailView.apply {
            setFooterText(footer)
            setDetailText(detail, value)
        }.setOnClickListener(listener)
    }
}
