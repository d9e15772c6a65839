/*
 * Declares only methods, with no state or defaults, so each implementation decides how the cart
 * drawer reacts. The drawer callbacks take the same arguments as DrawerLayout's listener, and
 * onCreateOptionsMenu returns a Boolean, as an activity's does.
 */
package ui.navigation

import android.os.Bundle
import android.view.Menu
import android.view.View

/**
 * The drawer behaviour a screen hands its lifecycle, menu and drawer events to, so the cart
 * drawer works the same on every screen that has one.
 */
interface DrawerDelegate {
    fun onCreate(savedInstanceState: Bundle?)

    fun onStart()

    fun onStop()

    fun onCreateOptionsMenu(menu: Menu): Boolean

    /** The account data was (re)loaded; drawCart redraws the cart as new. */
    fun onLoadedChanged(drawCart: Boolean)

    fun refreshDrawer(drawCart: Boolean)

    fun openCart()

    fun toggleDrawer()

    fun onNavigateUp()

    fun onDrawerSlide(drawerView: View, slideOffset: Float)

    fun onDrawerOpened(drawerView: View)

    fun onDrawerClosed(drawerView: View)
}
