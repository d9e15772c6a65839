/*
 * Hosts the property selector fragment inside a toolbar screen and returns the chosen consumer id
 * to its caller as an activity result. The fragment is added only on first creation. It forwards
 * each selection here through PropertySelectorListener, and onPropertySelected then sets RESULT_OK
 * with the id under "extra_consumer_id" and closes the screen.
 */
package nz.co.alvorio.android.ui.meter.propertyselector

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.ui.BaseActivity
import nz.co.alvorio.android.util.TopInsetListener
import propertyselection.PropertySelectorListener

class PropertySelectorActivity : BaseActivity(), PropertySelectorListener {

    override fun onPropertySelected(consumerId: Int) {
        // The result intent carries only the consumer id, and finishing straight away delivers it
        // to the activity that started this one for a result.
        setResult(RESULT_OK, Intent().putExtra("extra_consumer_id", consumerId))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_property_selector)

        // Initialize toolbar
        val toolbar: Toolbar = findViewById(R.id.detailsToolbar)
        setSupportActionBar(toolbar)
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, TopInsetListener(true))

        // Inject dependencies
        val component = (applicationContext as AlvorioApplication).component
        component.inject(this)

        // Initialize action bar
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        // On recreation the fragment manager restores the existing fragment, so adding one again
        // here would stack a duplicate under the same tag.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.fragmentContainer, PropertySelectorFragment(), "fragment_property_selector")
            transaction.commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow closes the screen without calling setResult, so the caller receives the
        // default cancelled result.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
