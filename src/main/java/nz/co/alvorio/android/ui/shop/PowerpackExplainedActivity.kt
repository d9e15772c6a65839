/*
 * Shows the fixed powerpack explanation layout under a toolbar that takes top window insets. Its
 * up arrow closes the activity and returns true to mark the navigation handled.
 */
package nz.co.alvorio.android.ui.shop

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import nz.co.alvorio.android.R
import nz.co.alvorio.android.ui.BaseActivity
import nz.co.alvorio.android.util.TopInsetListener

open class PowerpackExplainedActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_powerpack_explained)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        ViewCompat.setOnApplyWindowInsetsListener(toolbar, TopInsetListener(true))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * finish() returns to whichever screen started this one instead of going to a declared parent.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
