/*
 * Shows one library's licence entry. The title and URL come in as the intent extras "TITLE" and
 * "URL" put there by LicenceClickListener; the title goes to the activity and the URL text into
 * the text view. Tapping up finishes the activity.
 */
package nz.co.alvorio.android.ui.legal

import android.os.Bundle
import android.view.MenuItem
import androidx.core.view.ViewCompat
import app.ui.binding.RelativeTextHolder
import nz.co.alvorio.android.ui.BaseActivity
import nz.co.alvorio.android.util.TopInsetListener

class OpenSourceLicenseActivity : BaseActivity() {

    private var binding: RelativeTextHolder? = null

    /**
     * lazy reads the extra on first use in onCreate, once intent is available; either value is
     * null if its extra is missing.
     */
    private val title by lazy { intent.getStringExtra("TITLE") }

    private val url by lazy { intent.getStringExtra("URL") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RelativeTextHolder.inflate(layoutInflater)
        // The !! uses in this method rely on binding being assigned on the line above.
        setContentView(binding!!.root)

        val actionBarTitle = title
        setTitle(actionBarTitle)

        setSupportActionBar(binding!!.toolbarHolder.toolbar)

        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        val toolbar = binding!!.toolbarHolder.toolbar
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, TopInsetListener(true))

        binding!!.textView.text = url
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

}
