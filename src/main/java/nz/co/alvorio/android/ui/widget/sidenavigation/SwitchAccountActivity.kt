/*
 * Hosts a SwitchAccountFragment under a toolbar and handles the two selection callbacks of
 * AccountSelectionListener. onCreate sets the layout and toolbar, picks the title from
 * EXTRA_SELECTION_TYPE, injects the session and adds the fragment, passing it the same extras.
 * Choosing an account whose default property differs from the current one clears cached customer
 * data, updates the session and restarts the app at the home usage section. Choosing a property
 * returns its consumer id to the calling screen as an OK result.
 */
package nz.co.alvorio.android.ui.widget.sidenavigation

import analytics.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import javax.inject.Inject
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.DataProvider
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.model.Account
import nz.co.alvorio.android.model.Property
import nz.co.alvorio.android.ui.BaseActivity
import nz.co.alvorio.android.ui.home.HomeActivity
import nz.co.alvorio.android.util.TopInsetListener
import app.ui.sidenav.AccountSelectionListener

open class SwitchAccountActivity : BaseActivity(), AccountSelectionListener {
    @Inject
    lateinit var accountManager: UserSession

    final override fun onAccountSelected(account: Account) {
        val selected = account.defaultProperty
        // Comparing default properties means an account whose default property is already selected
        // just closes the screen, with no analytics event and no data cleared.
        if (selected == accountManager.selectedProperty) {
            finish()
            return
        }

        analytics.trackEvent("Selected different property")

        // Clear the customer data stored in the DataProvider.
        dataProvider.clearData(
                DataProvider.DataType.CUSTOMER_DATA,
                DataProvider.DataType.PERIOD_DATA,
                DataProvider.DataType.PRODUCT_DATA,
                DataProvider.DataType.UNDELIVERED_ALERT_DATA)

        // Update current session with the new selected account and its default property, then
        // restart at the home screen.
        accountManager.selectedAccount = account
        accountManager.selectedProperty = selected
        // CLEAR_TASK together with NEW_TASK removes every existing activity in the task, so no
        // screen keeps showing data for the old property after the switch.
        startActivity(HomeActivity.createIntentForSection(this, R.id.usage)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    final override fun onPropertySelected(property: Property) {
        val result = Intent()
        // The caller reads the chosen consumer id back under this key.
        result.putExtra("EXTRA_CONSUMER_ID", property.consumerId)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_switch_account)

        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)

        // Use a TopInsetListener to add extra top padding to the Toolbar.
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, TopInsetListener(true))

        // A missing extra counts as 0, the same as DEFAULT_SELECTION; 0 shows the property title
        // and any other value, for example 1, shows the account title.
        val selectionType = intentExtras.getInt("EXTRA_SELECTION_TYPE", 0)
        setTitle(if (selectionType == 0) R.string.switch_property_title else R.string.switch_account_title)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Inject dependencies.
        val application = applicationContext as AlvorioApplication
        application.component.inject(this)

        // After recreation the fragment manager restores the fragment by itself, so adding it
        // again here would stack a second copy in the container.
        if (savedInstanceState == null) {
            val fragment = SwitchAccountFragment()
            fragment.arguments = intentExtras
            supportFragmentManager.beginTransaction()
                .add(R.id.container, fragment)
                .commit()
        }
    }

    final override fun onStart() {
        super.onStart()
        analytics.trackScreen("Main menu property selector")
    }

    companion object {
        /** The EXTRA_SELECTION_TYPE the screen opens with when the intent names none: properties. */
        const val DEFAULT_SELECTION = 0
    }
}
