/*
 * Inflates a layout holding left and right message bubbles into this relative layout, fails fast
 * if either is missing, and keeps both in a holder. updateHeading then shows only the right bubble
 * with the popular-plans title and removes the left bubble from the layout.
 */
package nz.co.alvorio.android.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.ui.binding.MessageBubbleHolder
import androidx.viewbinding.ViewBindings
import nz.co.alvorio.android.R

// View with two message bubbles (left/right)
class MessageBubbleHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    RelativeLayout(context, attrs) {

    val binding: MessageBubbleHolder

    init {
        val view = LayoutInflater.from(context).inflate(2131558739, this, false)
        addView(view)

        // An absent view gives NullPointerException naming the resource, while a view of the wrong
        // type fails the cast with ClassCastException.
        val leftBubble = ViewBindings.findChildViewById<View>(view, 2131362296) as MessageBubble?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362296))
        val rightBubble = ViewBindings.findChildViewById<View>(view, 2131363038) as MessageBubble?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363038))

        binding = MessageBubbleHolder(leftBubble, rightBubble)
    }

    fun updateHeading() {
        val heading = context.getString(R.string.popular_plans_title)
        binding.rightBubble.apply {
            setHeadingText(heading)
            visibility = View.VISIBLE
        }
        // GONE, unlike INVISIBLE, frees the left bubble's space, so the right bubble stands alone.
        binding.leftBubble.visibility = View.GONE
    }
}
