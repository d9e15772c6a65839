/*
 * Adds clickable text and drawables to TextViews. linkifyText wraps occurrences of a substring in
 * ActionClickableSpans that LinkMovementMethod handles. setUrlClickListener reparses the text as
 * HTML, swaps its first URLSpan for a span that passes the URL to a callback, and sends touches
 * through ClickableSpanTouchListener. createBitmapFromLayout renders a layout to a bitmap, which
 * setRightLayoutDrawable puts in the right compound slot.
 */
@file:JvmName("TextLinkUtils")

package app.utils

import androidx.core.content.ContextCompat
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes

fun createBitmapFromLayout(layoutRes: Int, context: Context, width: Int, height: Int, textValue: String? = null): BitmapDrawable {
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val view: View = LayoutInflater.from(context).inflate(layoutRes, null, false)

    // The text is set only when a value is given and the layout holds a view with that id.
    textValue?.let {
        view.findViewById<TextView>(2131363089)?.text = textValue
    }

    // Measure and layout with exact sizes must come before draw; otherwise the unattached view has
    // no size to draw into.
    view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    view.layout(0, 0, width, height)

    view.draw(canvas)

    return BitmapDrawable(context.getResources(), bitmap)
}

@SuppressLint("ClickableViewAccessibility")
fun TextView.enableSpanClicks(builder: SpannableStringBuilder) {
    setOnTouchListener(ClickableSpanTouchListener(this, builder))
}


fun linkifyStringResource(textView: TextView, @StringRes stringResId: Int, onClickAction: () -> Unit) {
    // Links the first occurrence of the resource string within the view's current text.
    val string = textView.getResources().getString(stringResId)

    linkifyFirstOccurrence(textView, string, onClickAction)
}

fun linkifyFirstOccurrence(textView: TextView, substring: String, onClickAction: () -> Unit) {
    linkifyText(textView, substring, true, onClickAction)
}


fun linkifyText( textView: TextView,  subtext: String, applyToFirst: Boolean,  onClickAction: () -> Unit) {
    val spannableString: SpannableString
    // An empty subtext would match at startAt every time without moving it forward, so the loop
    // would never end.
    if (subtext.isEmpty()) {
        return
    }
    spannableString = SpannableString(textView.getText())
    var startAt = 0
    while (startAt < textView.getText().length) {
        var index: Int
        if (textView.getText().indexOf(subtext, startAt, ignoreCase = false).also { index = it } < 0) {
            break
        }
        val span: ClickableSpan = ActionClickableSpan(onClickAction, textView)
        // Searching resumes after the match, so matches never overlap: "aaa" with "aa" gets one
        // span over 0..2.
        startAt = index + subtext.length
        spannableString.setSpan(span, index, startAt, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (applyToFirst) {
            break
        }
    }
    textView.setText(spannableString)
    textView.setMovementMethod(LinkMovementMethod.getInstance())
}



fun TextView.setUrlClickListener(onUrlClick: (String) -> Unit) {
    val spannable: Spannable
    // toString drops any spans already on the text before the text is parsed as HTML.
    val html = text.toString()

    spannable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY) as Spannable
    } else {
        Html.fromHtml(html) as Spannable
    }

    val builder = SpannableStringBuilder(spannable)
    val array = spannable.getSpans(0, spannable.length, URLSpan::class.java)

    // only the first URL span is replaced by a clickable one
    val span = array.firstOrNull() ?: return
    val start = builder.getSpanStart(span)
    val end = builder.getSpanEnd(span)
    val flags = builder.getSpanFlags(span)

    if (start < 0 || end <= 0) {
        return
    }

    builder.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            val url = span.getURL()

            onUrlClick.invoke(url)
        }

        // super is not called, so only the color is set here.
        override fun updateDrawState(ds: TextPaint) {
            val color = ContextCompat.getColor(context, 2131099692)
            ds.setColor(color)
        }

    }, start, end, flags)

    // Removing the URLSpan leaves only the new span to handle clicks on that range.
    builder.removeSpan(span)
    text = builder

    enableSpanClicks(builder)
}


fun TextView.setRightDrawable(drawable: BitmapDrawable) {
    // Indexes 0, 1 and 3 are the left, top and bottom drawables, which are kept as they are; only
    // the right one is replaced.
    val current = getCompoundDrawables()

    setCompoundDrawablesWithIntrinsicBounds(
        current[0],
        current[1],
        drawable,
        current[3]
    )
}

fun TextView.setRightLayoutDrawable(@LayoutRes layoutId: Int, width: Int, height: Int) {
    setRightDrawable(createBitmapFromLayout(layoutId, context, width, height, null))
}
