/*
 * Lists the third-party libraries the app credits. onCreate inflates a binding holding a toolbar
 * and a recycler view, injects the activity from the application component, and sets up the
 * toolbar with an up arrow and top inset handling. It then hands the fixed licences list to a
 * LicenceAdapter, shown as a vertical list with dividers and bottom inset handling. Tapping up
 * finishes the activity.
 */
package nz.co.alvorio.android.ui.legal

import android.os.Bundle
import android.view.MenuItem
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.RelativeRecyclerHolder
import app.ui.widget.DividerDecoration
import javax.inject.Inject
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.ui.BaseActivity
import nz.co.alvorio.android.util.BottomInsetListener
import nz.co.alvorio.android.util.TopInsetListener
import analytics.AnalyticsTracker
import app.utils.UrlFactory

class LicenceListActivity : BaseActivity() {


    /**
     * Fixed, ordered list; rows appear on screen in this order. Every entry uses the url-first
     * constructor, so licence stays null for all of them.
     */
    private val licences = listOf(
        ThirdPartyLibrary(
            url = UrlFactory.create("http://www.apache.org/licenses/LICENSE-2.0"),
            name = "Dagger"
        ), ThirdPartyLibrary(
            url = UrlFactory.create("http://www.apache.org/licenses/LICENSE-2.0"),
            name = "MPAndroidChart"
        ), ThirdPartyLibrary(
            url = UrlFactory.create("http://www.apache.org/licenses/LICENSE-2.0"),
            name = "Otto"
        ), ThirdPartyLibrary(
            url = UrlFactory.create("http://www.apache.org/licenses/LICENSE-2.0"),
            name = "Picasso"
        ), ThirdPartyLibrary(
            url = UrlFactory.create("http://www.apache.org/licenses/LICENSE-2.0"),
            name = "Urban Airship SDK"
        ), ThirdPartyLibrary(
            url = UrlFactory.create("http://www.apache.org/licenses/LICENSE-2.0"),
            name = "ViewPagerIndicator"
        ), ThirdPartyLibrary(
            url = UrlFactory.create("http://www.apache.org/licenses/LICENSE-2.0"),
            name = "Retrofit"
        ), ThirdPartyLibrary(
            url = UrlFactory.create("http://www.apache.org/licenses/LICENSE-2.0"),
            name = "OkHttp"
        ), ThirdPartyLibrary(
            url = UrlFactory.create("http://www.apache.org/licenses/LICENSE-2.0"),
            name = "RxJava"
        ), ThirdPartyLibrary(
            url = UrlFactory.create("http://www.apache.org/licenses/LICENSE-2.0"),
            name = "RxAndroid"
        ), ThirdPartyLibrary(
            url = UrlFactory.create("http://www.threeten.org/threetenbp/license.html"),
            name = "ThreeTenBP"
        ), ThirdPartyLibrary(
            url = UrlFactory.create("https://github.com/JakeWharton/ThreeTenABP/blob/master/LICENSE.txt"),
            name = "ThreeTenABP"
        ), ThirdPartyLibrary(
            url = UrlFactory.create("http://www.apache.org/licenses/LICENSE-2.0"),
            name = "Signpost"
        )
    )

    /**
     * Nullable and assigned at the start of onCreate; each !! below depends on that assignment
     * happening first.
     */
    private var binding: RelativeRecyclerHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RelativeRecyclerHolder.inflate(layoutInflater)
        setContentView(binding!!.root)

        val applicationComponent = (applicationContext as AlvorioApplication).component
        // Injects this activity through the application-wide component rather than a
        // screen-specific one.
        applicationComponent.inject(this)

        setSupportActionBar(binding!!.toolbarHolder.toolbar)

        val ourActionBar = supportActionBar
        ourActionBar?.setDisplayHomeAsUpEnabled(true)

        val toolbar = binding!!.toolbarHolder.toolbar
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, TopInsetListener(true))

        val linearLayoutManager = LinearLayoutManager(this)
        // Inside with, this is the RecyclerView, so the explicit this@LicenceListActivity is
        // needed wherever the activity is meant.
        with(binding!!.recyclerView) {
            layoutManager = linearLayoutManager
            adapter = LicenceAdapter(analytics, this@LicenceListActivity, licences)
            addItemDecoration(DividerDecoration(this@LicenceListActivity, false))
            // The list takes the bottom insets while the toolbar takes the top ones, so each edge
            // is handled by exactly one view.
            ViewCompat.setOnApplyWindowInsetsListener(this, BottomInsetListener(true))
        }
    }

    /**
     * Up finishes the activity and reports the item as handled; any other item goes to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else ->
                super.onOptionsItemSelected(item)
        }
}
