/*
 * Inflates the footer layout into itself and, when a boolean resource enables it, turns the link
 * in the contact-us HTML string into an in-app clickable span. That span keeps the link's range
 * and flags but calls onContactUsLinkClicked instead of opening the URL. It is drawn in the action
 * colour with no underline. When the resource is off, the text view is hidden.
 */
package nz.co.alvorio.android.ui.changepayment

import android.content.Context
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import nz.co.alvorio.android.app.R
import nz.co.alvorio.android.ui.widget.overrides.TextView

class ChangePaymentDateFooterView(context: Context) : ConstraintLayout(context) {
    var onContactUsLinkClicked: () -> Unit = {}

    init {
        LayoutInflater.from(context).inflate(R.layout.footer_change_payment, this)

        val textView = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(this, R.id.linkText)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.linkText))
        if (resources.getBoolean(R.bool.show_change_payment_date_contact_us)) {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            val htmlText = Html.fromHtml(context.getString(R.string.change_payment_date_contact_us)) as Spannable
            val styledText = SpannableStringBuilder(htmlText)

            val urlSpans = htmlText.getSpans(0, htmlText.count(), URLSpan::class.java)
            // first() throws NoSuchElementException if the string holds no link, so the resource
            // needs at least one anchor; only the first anchor is replaced.
            val urlSpan = urlSpans.first()
            val start = styledText.getSpanStart(urlSpan)
            val end = styledText.getSpanEnd(urlSpan)
            val flags = styledText.getSpanFlags(urlSpan)

            val clickSpan = object : android.text.style.ClickableSpan() {
                override fun onClick(v: View) {
                    onContactUsLinkClicked()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = androidx.core.content.ContextCompat.getColor(context, R.color.action)
                    ds.isUnderlineText = false
                }
            }
            styledText.setSpan(clickSpan, start, end, flags)
            // Removing the URLSpan leaves the new span as the only clickable span over that text.
            styledText.removeSpan(urlSpan)

            textView.text = styledText
            // Without LinkMovementMethod, taps would never reach the span's onClick.
            textView.movementMethod = android.text.method.LinkMovementMethod.getInstance()
            textView.visibility = VISIBLE
        } else {
            textView.visibility = GONE
        }


    }

}
