/*
 * Runs an end-side drawer holding a ShopDrawerFragment, plus the options-menu cart badge, for an
 * AppCompatActivity as its DrawerDelegate. onCreate must run first: it builds the SettingsHolder,
 * adds or recovers the fragment and finds the DrawerLayout that later callbacks use. Between
 * onStart and onStop the controller is on the EventBus, so CartItem events invalidate the menu,
 * and onCreateOptionsMenu rebuilds the badge from the session's cart. Drawer open and close
 * callbacks record cart screens for analytics and unpause and redraw the cart.
 */
package ui.navigation

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.commit
import androidx.core.content.res.ResourcesCompat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import analytics.AnalyticsTracker
import app.results.CartItem
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.interactor.SettingsHolder
import nz.co.alvorio.android.ui.widget.overrides.ImageView
import nz.co.alvorio.android.ui.widget.overrides.TextView
import nz.co.alvorio.android.ui.widget.sidenavigation.ShopDrawerFragment
import nz.co.alvorio.android.util.AndroidUtils

/**
 * mState is the shared session read by every menu, badge and cart method; context supplies
 * resources for the badge icon.
 */
class ShopDrawerController(
    val appCompatActivity: AppCompatActivity,
    val context: Context,
    val mBus: EventBus,
    val mState: UserSession,
    val analyticsPurchases: AnalyticsTracker
) : DrawerDelegate {
    /**
     * Built in onCreate with this controller as its second argument; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: SettingsHolder

    /**
     * Null until onCreate; callers using ?. do nothing before then, while the !! in
     * onLoadedChanged throws.
     */
    var drawerLayout: DrawerLayout? = null
    var drawerFragment: ShopDrawerFragment? = null

    lateinit var badgeView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        presenter = SettingsHolder(mState, this)

        // On a fresh start the fragment is added; after recreation the FragmentManager has already
        // restored it, so it is looked up rather than added a second time.
        if (savedInstanceState == null) {
            val drawerFragment = ShopDrawerFragment().also { this.drawerFragment = it }
            appCompatActivity.supportFragmentManager.commit {
                add(R.id.right_drawer, drawerFragment)
            }
        } else {
            drawerFragment = appCompatActivity.supportFragmentManager.findFragmentById(R.id.right_drawer) as ShopDrawerFragment?
        }

        drawerLayout = appCompatActivity.findViewById(R.id.drawer_layout)
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
    }

    override fun openCart() {
        AndroidUtils.hideSoftKeyboard(appCompatActivity)
        // Opens the end drawer, tagging the layout so listeners can tell the open came from the
        // shop.
        drawerLayout?.tag = "From shop"
        drawerLayout?.openDrawer(GravityCompat.END)
    }

    override fun onNavigateUp() {
        AndroidUtils.hideSoftKeyboard(appCompatActivity)
        toggleDrawer()
    }

    override fun onLoadedChanged(drawCart: Boolean) {
        // A selected account is required here.
        val account = mState.selectedAccount!!
        // Only the shopper experience may open the end drawer by swiping; any other experience
        // keeps it locked closed, and the menu is invalidated so onCreateOptionsMenu picks the
        // matching menu.
        if (account.experience == "shopper") {
            drawerLayout!!.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, appCompatActivity.findViewById(R.id.right_drawer))
        } else {
            drawerLayout!!.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, appCompatActivity.findViewById(R.id.right_drawer))
        }
        appCompatActivity.invalidateOptionsMenu()
        refreshDrawer(drawCart)
    }

    override fun refreshDrawer(drawCart: Boolean) {
        drawerFragment?.refreshCart(mState.shoppingCart, drawCart)
    }

    /**
     * Invalidating the menu makes the activity call onCreateOptionsMenu again, which re-reads the
     * cart count for the badge.
     */
    @Subscribe
    fun onEvent(event: CartItem) {
        appCompatActivity.invalidateOptionsMenu()
    }

    override fun onStart() {
        mBus.register(this)
    }

    override fun onStop() {
        mBus.unregister(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (mState.loaded) {
            appCompatActivity.menuInflater.inflate(R.menu.menu_location_list, menu)
            setupBadge(menu)
        } else {
            // A missing account counts as shopper: a null selectedAccount gives menu_home with a
            // badge, while any other experience gets menu_empty with no cart item.
            if ((mState.selectedAccount?.experience ?: "shopper") == "shopper") {
                appCompatActivity.menuInflater.inflate(R.menu.menu_home, menu)
                setupBadge(menu)
            } else {
                appCompatActivity.menuInflater.inflate(R.menu.menu_empty, menu)
            }
        }

        return true
    }

    /**
     * The menu must contain menu_cart, or the actionView access fails on a null item. Clicks on
     * the action view go through NavClickListener with NAV_CART, which calls toggleDrawer here.
     */
    fun setupBadge(menu: Menu) {
        val actionView = menu.findItem(R.id.menu_cart).actionView
        if (actionView != null) {
            actionView.setOnClickListener(
                NavClickListener(
                    this,
                    NAV_CART
                )
            )
            badgeView = actionView.findViewById(R.id.badge)
            val drawable = ResourcesCompat.getDrawable(
                context.resources,
                R.drawable.cart_small,
                appCompatActivity.theme
            )
            val icon = actionView.findViewById<View>(R.id.icon) as ImageView
            icon.setImageDrawable(drawable)
        }
        // Runs even without an action view; the badge then updates only if an earlier call set
        // badgeView.
        refreshBadge()
    }

    /**
     * Shows the number of items in the cart on the badge, and hides the badge for an empty cart.
     */
    fun refreshBadge() {
        if (!::badgeView.isInitialized) {
            return
        }
        // For example, a count of 3 shows "3" and stays visible, while 0 hides the badge with
        // GONE.
        val count = mState.shoppingCart.getItemCount()
        badgeView.text = count.toString()
        badgeView.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    override fun onDrawerOpened(drawerView: View) {
        if (drawerView.id == R.id.right_drawer) {
            val cart = mState.shoppingCart
            // Owing requires both checking out and a balance at or below -1.0; a balance of -0.5
            // is not owing.
            val isOwing =
                mState.shoppingCart.checkingOut && mState.selectedAccount!!.balance <= -1.0
            // States other than 0, 1 and 2 record no screen.
            when (cart.getCheckoutState(isOwing)) {
                0 -> analyticsPurchases.trackScreen("Cart (empty)")
                1 -> analyticsPurchases.trackScreen("Cart")
                2 -> analyticsPurchases.trackScreen("Cart confirmation")
            }
        }
    }

    override fun onDrawerClosed(drawerView: View) {
        if (drawerView.id == R.id.right_drawer) {
            // Closing clears paused on the shared cart before the fragment hides its message and
            // redraws with drawCart false; drawerFragment must be set by then.
            val cart = mState.shoppingCart.also { it.paused = false }
            drawerFragment!!.apply {
                hideMessage()
                refreshCart(cart, false)
            }
        }
    }

    override fun toggleDrawer() {
        drawerLayout?.let { drawerLayout ->
            when {
                // When the end drawer opens, an open start drawer is closed first so only one is
                // shown; if the end drawer is already open it is closed instead.
                !drawerLayout.isDrawerOpen(GravityCompat.END) -> {
                    if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        drawerLayout.closeDrawer(GravityCompat.START)
                    }
                    drawerLayout.openDrawer(GravityCompat.END)
                }

                else -> drawerLayout.closeDrawer(GravityCompat.END)
            }
        }
    }

    companion object {
        /**
         * Kind that makes NavClickListener toggle this drawer; any other value makes it treat its
         * owner as a MovingActivity.
         */
        const val NAV_CART = 0
    }
}
