/*
 * Shows one promotion's terms and conditions as HTML in a scrolling page, with a toolbar whose Up
 * button simply closes the screen. onCreate inflates the binding and installs the toolbar. It
 * reads the Promotion parcelable from the "EXTRA_PROMOTION" extra and hands its terms to the text
 * view. Inset listeners pad the toolbar at the top and the scroll view at the bottom.
 */
package nz.co.alvorio.android.ui.switchyourmates

import android.os.Bundle
import android.view.MenuItem
import androidx.core.view.ViewCompat
import app.ui.binding.ScrollHolder
import nz.co.alvorio.android.model.Promotion
import nz.co.alvorio.android.ui.BaseActivity
import nz.co.alvorio.android.util.BottomInsetListener
import nz.co.alvorio.android.util.TopInsetListener

class PromoTermsAndConditionsActivity : BaseActivity() {

    private var binding: ScrollHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ScrollHolder.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)

        setSupportActionBar(binding.toolbarHolder.toolbar)
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.toolbarHolder.toolbar,
            TopInsetListener(true)
        )
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Fill in the promo
        val promo = intent.getParcelableExtra<Promotion>("EXTRA_PROMOTION")
        // A missing extra leaves promo null, so null terms are passed on instead of the screen
        // failing here.
        binding.textView.setHtmlText(promo?.termsAndConditions)

        // Apply bottom insets to the scroll view
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.scrollView,
            BottomInsetListener(true)
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Finishing returns to whichever screen launched this one, rather than to a
                // declared parent activity.
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }
}
