/*
 * Hosts the Your Rates screen. On creation it sets the layout, makes the toolbar the action bar,
 * hands the toolbar's window insets to a TopInsetListener, injects through the app component and
 * shows the Up arrow. Pressing Up finishes the activity. An activity result for
 * RECREATE_REQUEST_CODE with RESULT_OK recreates the screen, and every other result goes to
 * BaseActivity.
 */
package nz.co.alvorio.android.ui.rates

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.ui.BaseActivity
import nz.co.alvorio.android.util.TopInsetListener

class YourRatesActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_your_rates)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        // The inset listener can only be installed once findViewById has found the toolbar, which
        // needs setContentView to have run first.
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, TopInsetListener(true))

        (applicationContext as AlvorioApplication).component.inject(this)
        // supportActionBar is only non-null after setSupportActionBar, so this line has to stay
        // after that call.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up closes this activity instead of navigating to a parent, and returning true marks
            // the event as consumed.
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    // Recreates the screen when the recreate request comes back with RESULT_OK.
    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == RECREATE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            recreate()
        } else {
            // Any other request code, or request code 0 with a result other than RESULT_OK, is
            // left to BaseActivity.
            super.handleActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        /**
         * Any activity started for a result with request code 0 from here causes a recreate when
         * it returns RESULT_OK.
         */
        const val RECREATE_REQUEST_CODE = 0
    }
}
