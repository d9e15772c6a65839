/*
 * Shows a toolbar screen with a list of payment dates. Row changes and the contact-us link from
 * the adapter are forwarded to an injected presenter. Dates load on each onResume unless the
 * activity is finishing, pending requests are cancelled in onPause, and a RESULT_OK for
 * REQUEST_CODE forces a fresh load. Back and the close menu item both go to
 * presenter.onNavigateBack instead of finishing directly. The presenter pushes row changes back
 * through updateDateItemState.
 */
package nz.co.alvorio.android.ui.changepayment

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ToolbarListHolder
import javax.inject.Inject
import modules.PowerpacksModule
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.presenter.ChangePaymentDatePresenter
import nz.co.alvorio.android.ui.BaseActivity
import nz.co.alvorio.android.util.BottomInsetListener
import nz.co.alvorio.android.util.TopInsetListener

class ChangePaymentDateActivity : BaseActivity() {
    @Inject
    lateinit var presenter: ChangePaymentDatePresenter
    /**
     * Non-null from onCreate onward, which is why later code uses !!.
     */
    var binding: ToolbarListHolder? = null
    val adapter = ChangePaymentDateAdapter()

    init {
        // Set in init so the callbacks exist before any row is bound; the function references keep
        // them pointing at this activity.
        adapter.onDateItemChanged = ::onDateItemChanged
        adapter.onContactUsLinkClicked = ::onContactUsLinkClicked
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ToolbarListHolder.inflate(layoutInflater)
        setContentView(binding!!.root)

        (applicationContext as AlvorioApplication).component
            .createPowerpacksInjector(PowerpacksModule(this))
            .inject(this)

        setSupportActionBar(binding!!.toolbarHolder.toolbar)
        setTitle(R.string.change_payment_date_toolbar_title)
        // The toolbar handles the top window inset and the list handles the bottom one, so content
        // clears the system bars at both edges.
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.toolbarHolder.toolbar, TopInsetListener(true))

        binding!!.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            // The qualifier is needed because inside run a bare adapter names the RecyclerView's
            // own property.
            adapter = this@ChangePaymentDateActivity.adapter

            ViewCompat.setOnApplyWindowInsetsListener(this, BottomInsetListener(true))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.powerpacks, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.action_close) {
            presenter.onNavigateBack()
            return true
        }
        return super.onOptionsItemSelected(menuItem)
    }

    /**
     * Replaces default back handling, so the activity finishes only if the presenter's navigation
     * leads to it.
     */
    override fun onBackPressed() {
        presenter.onNavigateBack()
    }

    override fun openHome() {
        super.openHome()
        finish()
    }

    override fun onPause() {
        super.onPause()
        presenter.cancelRequests()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume so returning from another screen refreshes the list, and skips
        // the load once finish has been called, for example by openHome.
        if (!isFinishing) {
            presenter.loadPaymentDates()
        }
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // A load still running is cancelled before the new one starts, so two loads never run
            // at once.
            presenter.cancelRequests()
            presenter.loadPaymentDates()
        }
        super.handleActivityResult(requestCode, resultCode, data)
    }

    fun updateDateItemState(position: Int, state: DateItemState) {
        adapter.updateState(position, state)
    }

    private fun onDateItemChanged(position: Int) {
        presenter.onDateItemChanged(position)
    }

    private fun onContactUsLinkClicked() {
        presenter.onContactUsLinkClicked()
    }

    companion object {
        /**
         * Results with any other request code, or without RESULT_OK, cause no reload and go to the
         * base class unchanged.
         */
        const val REQUEST_CODE = 0
    }
}
