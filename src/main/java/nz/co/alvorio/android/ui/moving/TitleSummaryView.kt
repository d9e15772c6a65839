/*
 * A custom title-and-summary row that inflates title_summary into itself, with optional left and
 * right icons and a required-field check. The init block applies the titleText, iconDrawable,
 * iconRightDrawable and summaryText XML attributes, skipping any that are missing or empty.
 * Setting summaryText clears any error on the title and shows the summary. validate and setValid
 * put the required-field error on the title when the summary is empty or the flag is false, and
 * that error stays until a new summary is set.
 */
package nz.co.alvorio.android.ui.moving

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import databinding.TitleSummaryBinding
import nz.co.alvorio.android.R
import nz.co.alvorio.android.ui.widget.overrides.RelativeLayout

class TitleSummaryView(context: Context, attrs: AttributeSet) : RelativeLayout(
    context, attrs
) {
    val binding: TitleSummaryBinding?
    var summaryText: String
        get() = binding!!.summary.text.toString()
        set(summaryText) {
            // Clearing the title error here is the only way, in this class, to remove an error set
            // by validate or setValid.
            val views = binding ?: return
            views.title.error = null
            views.summary.text = summaryText
            views.summary.visibility = View.VISIBLE
        }

    fun setIconResource(@DrawableRes resId: Int) {
        binding?.icon?.setImageResource(resId)
    }

    private fun setIconDrawable(drawable: Drawable) {
        binding?.icon?.setImageDrawable(drawable)
    }

    fun setRightIconDrawable(drawable: Drawable) {
        binding?.rightIcon?.setImageDrawable(drawable)
        // Both right-icon setters also make the icon visible, so an icon hidden elsewhere
        // reappears when either setter is called.
        binding?.rightIcon?.visibility = VISIBLE
    }

    fun setRightIconDrawableResource(@DrawableRes resId: Int) {
        binding?.rightIcon?.setImageResource(resId)
        binding?.rightIcon?.visibility = VISIBLE
    }

    fun setSummaryTextColor(@ColorRes resId: Int) {
        binding?.summary?.setTextColor(ContextCompat.getColor(getContext(), resId))
    }

    fun setTitleText(titleText: String) {
        binding?.title?.text = titleText
    }

    fun showErrorIfEmpty(inputValid: Boolean) {
        // A true argument leaves any existing error in place rather than clearing it.
        if (!inputValid) {
            binding?.title?.error = context.getString(R.string.billing_required_error)
        }
    }

    /** Marks the field as missing when valid is false, as validate does. */
    fun setValid(valid: Boolean) = showErrorIfEmpty(valid)

    fun validate(): Boolean {
        // Null or empty summary text counts as invalid, but whitespace does not. For example, a
        // row never given a summary returns false and shows the error, while " " passes.
        val textValid = !binding?.summary?.text.isNullOrEmpty()
        showErrorIfEmpty(textValid)
        return textValid
    }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.title_summary, this, false)
        addView(view)
        binding = TitleSummaryBinding.bind(view)
        val typedAttributes = context.theme?.obtainStyledAttributes(attrs, R.styleable.TitleSummaryView, 0, 0)
        if (typedAttributes != null) {
            val title = typedAttributes.getString(R.styleable.TitleSummaryView_titleText)
            if (!title.isNullOrEmpty()) {
                setTitleText(title)
            }
            val iconDrawable = typedAttributes.getDrawable(R.styleable.TitleSummaryView_iconDrawable)
            if (iconDrawable != null) {
                setIconDrawable(iconDrawable)
            }
            val iconRightDrawable = typedAttributes.getDrawable(R.styleable.TitleSummaryView_iconRightDrawable)
            if (iconRightDrawable != null) {
                setRightIconDrawable(iconRightDrawable)
            }
            val summary = typedAttributes.getString(R.styleable.TitleSummaryView_summaryText)
            if (!summary.isNullOrEmpty()) {
                // Assigned through the summaryText setter, so the summary is also made visible and
                // any title error is cleared.
                summaryText = summary
            }
        }
        // Recycled after every attribute has been read. The ?. call skips this when the theme
        // returned no TypedArray.
        typedAttributes?.recycle()
    }
}
