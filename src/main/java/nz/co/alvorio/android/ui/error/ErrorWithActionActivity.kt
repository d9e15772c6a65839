/*
 * Shows an error message with a single button, chosen by an integer action extra: 1001 asks for an
 * app upgrade and 1002 offers more information at a URL from the intent. The chosen case also sets
 * the page name that onStart sends to analytics. Any other action leaves the text and button unset
 * and tracks an empty page name. Only the upgrade case finishes itself when paused.
 */
package nz.co.alvorio.android.ui.error

import app.click.ActionClickListener
import app.click.MoreInfoClickListener
import app.ui.binding.ButtonTextHolder
import android.os.Bundle
import javax.inject.Inject
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.ui.BaseActivity
import analytics.AnalyticsTracker

class ErrorWithActionActivity : BaseActivity() {

    private var binding: ButtonTextHolder? = null
    private var mAction = 0
    private var mAnalyticsPage: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ButtonTextHolder.inflate(layoutInflater)
        setContentView(binding!!.root)
        val component = (getApplicationContext() as AlvorioApplication).component
        component.inject(this)

        // A missing extra gives 0, which matches neither branch below.
        mAction = getIntent().getIntExtra(EXTRA_ACTION, 0)

        if (mAction == 1001) {
            binding?.let {
                val message = getString(R.string.all_error_apperror, getString(R.string.application_name))
                it.textView.text = message
                val button = getString(R.string.activity_app_upgradeapp_button)
                it.button.text = button
                it.button.setOnClickListener(ActionClickListener(this, 0))
            }
            mAnalyticsPage = "Must upgrade"
        } else if (mAction == 1002) {
            // The URL may be null if the extra was not supplied; it is passed to the listener as
            // is.
            val url = getIntent().getStringExtra(EXTRA_URL)
            binding?.let {
                val message = getString(R.string.all_error_moreinforequiredtext,
                    getString(R.string.application_name))
                it.textView.text = message
                val button = getString(R.string.all_button_moreinfo)
                it.button.text = button
                it.button.setOnClickListener(MoreInfoClickListener(url, this))
            }
            // onStart reports this name each time the screen becomes visible.
            mAnalyticsPage = "Worst case scenario"
        }
    }

    override fun onStart() {
        super.onStart()
        analytics.trackScreen(mAnalyticsPage)
    }

    override fun onPause() {
        // The more-info screen survives a pause, while the upgrade screen ends as soon as the user
        // leaves it.
        if (!isFinishing() && mAction == 1001) {
            finish()
        }
        super.onPause()
    }

    companion object {
        const val EXTRA_ACTION = "extra_action"
        const val EXTRA_URL = "extra_url"
        const val NO_RESULT = 0
    }
}
