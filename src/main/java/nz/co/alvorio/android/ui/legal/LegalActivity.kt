/*
 * Hosts the legal screen. It inflates the layout, installs the toolbar as the action bar with an
 * up arrow and top inset handling, and adds a LegalFragment into the container; tapping up
 * finishes the activity.
 */
package nz.co.alvorio.android.ui.legal

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import nz.co.alvorio.android.R
import nz.co.alvorio.android.ui.BaseActivity
import nz.co.alvorio.android.util.TopInsetListener

open class LegalActivity : BaseActivity() {

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_legal)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, TopInsetListener(true))

        val ourActionBar = supportActionBar
        ourActionBar?.setDisplayHomeAsUpEnabled(true)

        // Adds the fragment only on a fresh start; after recreation the fragment manager restores
        // the existing LegalFragment, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            with(supportFragmentManager.beginTransaction()) {
                add(R.id.fragmentContainer, LegalFragment())
                commit()
            }
        }
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
}
