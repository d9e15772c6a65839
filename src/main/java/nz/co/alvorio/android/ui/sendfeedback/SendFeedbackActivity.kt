/*
 * Shows the send-feedback screen. The activity inflates its layout, installs the toolbar as the
 * action bar with up navigation and places a SendFeedbackFragment in the fragment container under
 * a fixed tag. Callers get the launch intent from the companion builder, and pressing up closes
 * the screen.
 */
package nz.co.alvorio.android.ui.sendfeedback

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.fragment.app.commit
import nz.co.alvorio.android.R
import nz.co.alvorio.android.ui.BaseActivity
import nz.co.alvorio.android.util.TopInsetListener

class SendFeedbackActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_send_feedback)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        // Window insets that reach the toolbar are handled by TopInsetListener instead of the
        // default handling.
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, TopInsetListener(true))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Runs only on first create; on recreation the fragment manager restores the existing
        // fragment under the same tag; allowStateLoss keeps the commit from throwing if state was
        // already saved.
        if (savedInstanceState == null) {
            supportFragmentManager.commit(allowStateLoss = true) {
                replace(R.id.fragment_container, SendFeedbackFragment(), "SendFeedbackActivity")
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Up closes this activity directly instead of going through back handling, so control
            // returns to whichever screen started it.
            android.R.id.home -> {
                finish()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        const val DEFAULT_CODE = 0

        /**
         * Builds an explicit intent with no extras, so this screen needs no input to start.
         */
        @JvmStatic
        fun forSendFeedback(context: Context?): Intent = Intent(context, SendFeedbackActivity::class.java)
    }
}
