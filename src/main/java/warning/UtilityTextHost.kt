/*
 * The contract through which a presenter writes a utility row. The presenter passes raw values
 * (integer amounts, label flags, a colour) and leaves their formatting to the implementation. Only
 * the status setter accepts null, for both its message and its image, and it takes a callback
 * through which the image is placed.
 */
package warning

import accountselector.DailyUsageCallback
import android.graphics.drawable.Drawable

/**
 * The texts of a utility row (amounts, labels, status and its messages) as a presenter drives
 * them.
 */
interface UtilityTextHost {
    fun setPrimaryAmount(primaryAmount: Int)

    fun setSecondaryAmount(secondaryAmount: Int)

    fun setSecondaryText(text: String)

    fun setLabels(showingToday: Boolean, showingTomorrow: Boolean)

    fun setExtra(showingExtra: Boolean)

    /** Shows a status line in the given colour, with an image through the callback's image host. */
    fun setStatus(message: String?, callback: DailyUsageCallback, image: Drawable?, colorId: Int)

    fun setTextColor(color: Int)

    fun hidePrimary()

    fun hideSecondary()

    fun hideMessage()

    fun showNoticeMessage()

    fun showWarningMessage()

    fun showErrorMessage()

    fun enable()

    fun disable()
}
