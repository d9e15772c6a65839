/*
 * Hosts HelpFragment below a toolbar that acts as the action bar and shows an up arrow. The up
 * arrow closes the screen.
 */
package nz.co.alvorio.android.ui.help

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import nz.co.alvorio.android.R
import nz.co.alvorio.android.ui.BaseActivity
import nz.co.alvorio.android.util.TopInsetListener

open class HelpActivity : BaseActivity() {

    companion object {
        const val DEFAULT_ID = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_help)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, TopInsetListener(true))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The fragment is added only on first creation. After a recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.contentFragment, HelpFragment())
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // This id is the up arrow enabled above. Finishing returns to whichever screen started
            // this one.
            android.R.id.home -> {
                finish()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }
}
