/*
 * One-shot layout listener that runs after a layout pass. It renders a badge bitmap showing count
 * from a layout resource and sets it as the right-hand drawable of the drawer fragment's rewards
 * button.
 */
package app.ui.sidenav

import android.view.View
import android.widget.Button
import app.utils.createBitmapFromLayout
import app.utils.setRightDrawable
import nz.co.alvorio.android.ui.widget.sidenavigation.NavigationDrawerFragment

class BadgeLayoutChangeListener(
    val fragment : NavigationDrawerFragment,
    val anchor : Button,
        val count: Int) : View.OnLayoutChangeListener
{

    override fun onLayoutChange(v : View, left : Int, top : Int, right : Int, bottom : Int, oldLeft : Int, oldTop : Int, oldRight : Int, oldBottom : Int)
    {
        // The listener removes itself first, so the badge is drawn once even though later layouts
        // would call it again.
        v.removeOnLayoutChangeListener(this)

        fragment.rewardsButton?.let()
        {
            // Icon size and top padding read the same dimension. They come from anchor's
            // resources, while the bitmap uses the rewards button's context.
            val iconSize = anchor.resources.getDimension(2131165275).toInt()
            val iconTopPadding = anchor.resources.getDimension(2131165275).toInt()

            val badgeIcon = createBitmapFromLayout(2131558478, it.context, iconSize, iconTopPadding, count.toString())
            it.setRightDrawable(badgeIcon)
        }
    }

}
