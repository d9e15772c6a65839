/*
 * Shows a full-screen explanation page whose layout is picked by the boolean intent extra
 * "extra_future_pack". The screen has a toolbar set as the action bar that takes top window
 * insets, and an up arrow that just finishes the activity.
 */
package nz.co.alvorio.android.ui.shop

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import nz.co.alvorio.android.R
import nz.co.alvorio.android.ui.BaseActivity
import nz.co.alvorio.android.util.TopInsetListener

open class DollarsPerDayActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra counts as false, so callers that pass nothing get
        // activity_dollars_per_day.
        val futurePack = intentExtras.getBoolean("extra_future_pack", false)
        val layoutResId = if (futurePack) R.layout.activity_future_dollars_per_day else R.layout.activity_dollars_per_day
        setContentView(layoutResId)

        // Both layouts must contain a Toolbar with id toolbar for this lookup to succeed.
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        ViewCompat.setOnApplyWindowInsetsListener(toolbar, TopInsetListener(true))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
