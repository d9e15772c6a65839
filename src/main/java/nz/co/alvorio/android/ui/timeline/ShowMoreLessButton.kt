/*
 * Compound view that switches a target TextView between a truncated display and its full length,
 * with a label and an arrow icon that follow the state. The constructor inflates its layout into
 * itself, injects the presenter through a ShowMoreLessListener on the application component, and
 * routes clicks anywhere on the view to ShowMoreLessClickListener. collapse and expand set the
 * target's line limit and ellipsis, swap the label, and turn the icon between 0 and 180 degrees.
 * refresh reapplies whichever state presenter.expanded holds, without animation.
 */
package nz.co.alvorio.android.ui.timeline

import android.animation.ObjectAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.ImageTextHolder
import javax.inject.Inject
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AlvorioApplication
import app.ui.showmore.ShowMoreLessClickListener
import showmoreless.ShowMoreLessListener
import app.ui.showmore.ShowMoreLessPresenter

class ShowMoreLessButton(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, DEFAULT) {

    private val binding: ImageTextHolder?

    @Inject
    lateinit var presenter: ShowMoreLessPresenter

    /**
     * Must be assigned by the owner before refresh, collapse or expand runs; reading it unassigned
     * throws.
     */
    lateinit var targetTextViewFull: TextView

    init {
        val binding = ImageTextHolder.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        this.binding = binding

        // Set up injection
        val appContext = context.applicationContext as AlvorioApplication
        val fragmentComponent = appContext.component
        fragmentComponent.observe(ShowMoreLessListener(this))
            .attach(this)

        // Proxy a click handler onto the entire view
        setOnClickListener(ShowMoreLessClickListener(this))
    }

    /**
     * With animate set, the icon's rotation property runs from `from` to `to` over 200 ms. Without
     * it, the icon jumps straight to `to`, so the `from` argument is ignored.
     */
    fun rotateIcon(from: Float, to: Float, animate: Boolean) {
        binding?.apply {
            if (animate) {
                // Animate the arrow to the target rotation
                ObjectAnimator.ofFloat(iconView, "rotation", from, to)
                    .setDuration(200)
                    .start()
            } else {
                iconView.rotation = to
            }
        }
    }

    fun collapse(animate: Boolean) {
        binding?.apply {
            applyCollapsedStyle()

            // Set the button text
            val text = resources.getString(R.string.button_see_more)
            labelView.text = text

            // 180 to 0 brings the arrow back to its resting direction. expand uses the opposite
            // pair.
            rotateIcon(180f, 0f, animate)
        }
    }

    /**
     * Shows the target text in the state the presenter holds.
     */
    fun refresh() {
        // Used for redrawing rather than toggling, so the state snaps into place with no rotation
        // animation.
        if (presenter.expanded.get()) expand(false) else collapse(false)
    }

    fun applyCollapsedStyle() {
        // The line limit comes from the fragment_receipt_line_count integer resource, and the text
        // beyond it is cut with a trailing ellipsis.
        targetTextViewFull.maxLines = resources.getInteger(R.integer.fragment_receipt_line_count)
        targetTextViewFull.ellipsize = TextUtils.TruncateAt.END
    }

    fun expand(animate: Boolean) {
        binding?.apply {
            // Int.MAX_VALUE lifts the line limit, and a null ellipsize stops the text from being
            // truncated.
            targetTextViewFull.maxLines = Int.MAX_VALUE
            targetTextViewFull.ellipsize = null

            // Set the button text
            val text = resources.getString(R.string.button_see_less)
            labelView.text = text

            rotateIcon(0f, 180f, animate)
        }
    }

    companion object {
        // Default style attribute for the view
        const val DEFAULT = 0
    }
}
