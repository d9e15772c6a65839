/*
 * Hosts the meter reading help screen. It sets up the toolbar with an up button, shows a demo
 * label when the injected config is in demo mode, and adds either the electricity or the gas help
 * fragment according to the utility_type extra. Tapping up closes the activity.
 */
package nz.co.alvorio.android.ui.meter

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.model.DemoConfig
import nz.co.alvorio.android.ui.BaseActivity
import nz.co.alvorio.android.util.BottomInsetListener
import nz.co.alvorio.android.util.TopInsetListener
import javax.inject.Inject

/**
 * Container activity for displaying help for meter reading application process.
 */
class MeterReadingHelpActivity : BaseActivity() {
    @Inject
    lateinit var config: DemoConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_meter_reading_help)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // Pads the toolbar for the top window inset.
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, TopInsetListener(true))
        setTitle(R.string.bill_meter_reading_help_title)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        (applicationContext as AlvorioApplication).component.inject(this)
        // config is injected by the call just above, so this check must stay after that call.
        if (config.isDemo) {
            findViewById<View>(R.id.demo_label).visibility = View.VISIBLE
            ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.demo_label), BottomInsetListener(true))
        }

        // Defaults to electricity
        val utilityType = intentExtras.getString("utility_type", "electricity")

        // Add the help fragment that matches the utility type
        if (savedInstanceState == null) {
            // Runs only on first creation. On recreation the fragment manager restores the
            // fragment that was already added, and adding it again would put a second one in the
            // container.
            val fm = supportFragmentManager
            // Any utility_type other than "electricity" selects the gas help.
            val fragment = if ("electricity" == utilityType) MeterReadingElectricityHelpFragment() else MeterReadingGasHelpFragment()
            val transaction = fm.beginTransaction()
            transaction.add(R.id.fragment_container, fragment)
            transaction.commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up button closes this activity; other items go to the base class.
        when (item.itemId) {
            android.R.id.home -> finish()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }
}
