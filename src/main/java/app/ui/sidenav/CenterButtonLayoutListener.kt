/*
 * One-shot layout listener that sets a right-hand layout drawable on the drawer's refer-friend
 * button, using offsets derived from the button's measured size.
 */
package app.ui.sidenav

import android.view.View
import app.utils.setRightLayoutDrawable
import nz.co.alvorio.android.ui.widget.sidenavigation.NavigationDrawerFragment

class CenterButtonLayoutListener(val fragment : NavigationDrawerFragment) : View.OnLayoutChangeListener
{

    override fun onLayoutChange(v : View, left : Int, top : Int, right : Int, bottom : Int, oldLeft : Int, oldTop : Int, oldRight : Int, oldBottom : Int)
    {
        v.removeOnLayoutChangeListener(this)

        fragment.referFriendButton?.let()
        {
            // The offsets need the laid-out size. For example, a 300 by 100 button gives 50 and
            // 40.
            val rightLeft = it.width / 6
            val rightTop = (fragment.referFriendButton!!.height / 2.5).toInt()
            it.setRightLayoutDrawable(2131558531, rightLeft, rightTop)
        }
    }

}
