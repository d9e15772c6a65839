/*
 * Base for screens with a side drawer. setContentView wires the toolbar, drawer layout and drawer
 * panel after inflation, and every later drawer call relies on that. The home button and back key
 * toggle or close the drawer. Drawer menu choices close it and then start the matching screen.
 * Data-loading callbacks show and dismiss the loading dialog.
 */
package nz.co.alvorio.android.ui

import android.content.Intent
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import nz.co.alvorio.android.R
import nz.co.alvorio.android.services.exception.AbstractServiceError
import nz.co.alvorio.android.ui.contactus.ContactUsActivity
import nz.co.alvorio.android.ui.help.HelpActivity
import nz.co.alvorio.android.ui.home.HomeActivity
import nz.co.alvorio.android.ui.loading.LoadingDialog
import nz.co.alvorio.android.ui.moving.MovingActivity
import nz.co.alvorio.android.ui.moving.MovingChoiceActivity
import nz.co.alvorio.android.ui.paymentoptions.PaymentOptionsActivity
import nz.co.alvorio.android.ui.sendfeedback.SendFeedbackActivity
import nz.co.alvorio.android.ui.settings.AccountPreferencesActivity
import nz.co.alvorio.android.ui.settings.MainPreferenceActivity
import nz.co.alvorio.android.ui.settings.SecurityPreferenceActivity
import nz.co.alvorio.android.ui.switchyourmates.SwitchYourMatesActivity
import nz.co.alvorio.android.ui.timeline.TimelineActivity
import nz.co.alvorio.android.ui.widget.sidenavigation.NavigationDrawerFragment
import nz.co.alvorio.android.ui.widget.sidenavigation.SwitchAccountActivity
import nz.co.alvorio.android.util.AndroidUtils

/**
 * A screen with the side drawer (drawer_layout, its start drawer left_drawer_bottom_fragment
 * holding the NavigationDrawerFragment) and the toolbar whose home button opens it. Each drawer
 * button leads to the screen it names; loading shows the loading dialog until the data is in.
 */
abstract class BaseActivityWithMenu : BaseActivity(), DrawerLayout.DrawerListener,
    NavigationDrawerFragment.OnMenuItemSelectedListener {

    /**
     * Set only in setContentView. Touching it earlier throws UninitializedPropertyAccessException,
     * and the layout must contain drawer_layout for the assignment to succeed.
     */
    lateinit var drawerLayout: DrawerLayout

    /**
     * The start drawer, null when the layout has none.
     */
    var drawer: View? = null

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // The toolbar is optional. When present it becomes the action bar with a home button,
        // which onOptionsItemSelected turns into the drawer toggle.
        findViewById<Toolbar>(R.id.toolbar)?.let { toolbar ->
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        drawerLayout = findViewById(R.id.drawer_layout)
        // The four listener callbacks below are empty, so registering matters only to subclasses
        // that override them.
        drawerLayout.addDrawerListener(this)
        // May be null; that turns off drawer handling in closeDrawer, the home button and back.
        drawer = findViewById(R.id.left_drawer_bottom_fragment)
    }

    /**
     * Open so subclasses can replace it; onDataLoading always goes through it.
     */
    open fun showLoadingDialog() {
        LoadingDialog.show(this, false)
    }

    override fun onDataLoading() {
        showLoadingDialog()
    }

    override fun onLoadedChanged(loaded: Boolean) {
        // Dismisses before the superclass reacts, for both true and false; dismissIfShowing does
        // nothing when no dialog is up.
        LoadingDialog.dismissIfShowing(this)
        super.onLoadedChanged(loaded)
    }

    fun handleServiceError(error: AbstractServiceError) {
        // Dismisses the dialog before reportError, so a failed load does not leave it showing over
        // the error.
        LoadingDialog.dismissIfShowing(this)
        reportError(error)
    }

    fun closeDrawer() {
        // Closes only when a drawer panel exists and is open; otherwise the call does nothing.
        if (drawer != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handles only the home button on a screen with a drawer, returning true to consume it.
        // Every other item, and home without a drawer, goes to the superclass.
        if (item.itemId == android.R.id.home && drawer != null) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START)
            } else {
                drawerLayout.openDrawer(GravityCompat.START)
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back first closes an open drawer. Only when the drawer is shut or absent does the normal
        // back handling run.
        if (drawer != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    override fun onMenuItemSelected(itemId: Int) {
        // The drawer closes before the action, so it is already shut when the next screen starts.
        // An id with no branch below only closes it.
        closeDrawer()
        when (itemId) {
            // These buttons start no new screen of their own; they bring home forward on the usage
            // or daily_usage tab.
            R.id.button_balance -> showHomeSection(R.id.usage)
            R.id.button_usage -> showHomeSection(R.id.daily_usage)
            // Reloads data on this screen instead of starting another.
            R.id.button_last_updated -> loadData()
            // All three payment buttons open PaymentOptionsActivity. The action selects top-up or
            // adjust payment, and the plain pay button sets none.
            R.id.button_top_up -> startActivity(Intent(this, PaymentOptionsActivity::class.java)
                .setAction(PaymentOptionsActivity.ACTION_SHOW_TOP_UP))
            R.id.button_auto_pay -> startActivity(Intent(this, PaymentOptionsActivity::class.java)
                .setAction(PaymentOptionsActivity.ACTION_SHOW_ADJUST_PAYMENT))
            R.id.button_pay -> startActivity(Intent(this, PaymentOptionsActivity::class.java))
            // Both ids open the timeline, passing the current account number under
            // extra_account_number.
            R.id.button_bills, R.id.button_statement -> startActivity(Intent(this, TimelineActivity::class.java)
                .putExtra("extra_account_number", appState.accountNumber))
            // Four different ids lead to the same screen.
            R.id.button_refer_friend, R.id.button_invite, R.id.button_rewards, R.id.button_points ->
                startActivity(Intent(this, SwitchYourMatesActivity::class.java))
            // Starts no activity here; it hands the URL from the see_our_plans_link_url string to
            // AndroidUtils.openUrl.
            R.id.button_plans -> AndroidUtils.openUrl(this, getString(R.string.see_our_plans_link_url))
            R.id.button_support -> startActivity(ContactUsActivity.IntentFactory.createIntent(this))
            R.id.button_help -> startActivity(Intent(this, HelpActivity::class.java))
            R.id.button_settings -> startActivity(Intent(this, MainPreferenceActivity::class.java))
            R.id.button_profile -> startActivity(Intent(this, AccountPreferencesActivity::class.java))
            R.id.button_menu_item_bottom -> startActivity(Intent(this, SecurityPreferenceActivity::class.java))
            R.id.button_feedback -> startActivity(Intent(this, SendFeedbackActivity::class.java))
            // The chosen property comes back as request code 100 with "EXTRA_CONSUMER_ID".
            R.id.button_switch_account -> startActivityForResult(Intent(this, SwitchAccountActivity::class.java), 100)
            // Both add-account ids open MovingActivity in ADDING_PROPERTY mode.
            R.id.button_add_account, R.id.button_add_account_menu_item ->
                startActivity(MovingActivity.createIntent(this, MovingActivity.Mode.ADDING_PROPERTY))
            R.id.button_header -> startActivity(Intent(this, MovingChoiceActivity::class.java))
        }
    }

    /**
     * Brings home to the front on the given bottom tab; home applies it on its next load.
     */
    fun showHomeSection(sectionId: Int) {
        // CLEAR_TOP finishes the activities above an existing home. SINGLE_TOP then delivers the
        // intent to that instance instead of recreating it. Without both flags, a second home
        // would be stacked.
        startActivity(HomeActivity.createIntentForSection(this, sectionId)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
    }

    /**
     * The DrawerListener callbacks do nothing here; subclasses may override them to react to
     * drawer movement.
     */
    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
    }

    override fun onDrawerOpened(drawerView: View) {
    }

    override fun onDrawerClosed(drawerView: View) {
    }

    override fun onDrawerStateChanged(newState: Int) {
    }
}
