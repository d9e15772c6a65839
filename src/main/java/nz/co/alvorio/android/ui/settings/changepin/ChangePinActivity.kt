/*
 * Hosts PIN entry. It reads the starting page from the launching intent, titles the screen for
 * that page and passes the page to the presenter. Each PIN the fragment collects then goes to the
 * presenter through onPinEntered. The screen finishes itself whenever it is paused.
 */
package nz.co.alvorio.android.ui.settings.changepin

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import binding.NavigationDrawerFragmentInjector
import javax.inject.Inject
import nz.co.alvorio.android.R
import nz.co.alvorio.android.presenter.ChangePinPresenter
import nz.co.alvorio.android.ui.BaseActivity
import nz.co.alvorio.android.ui.settings.changepin.ChangePinFragment.PinPage
import nz.co.alvorio.android.util.TopInsetListener

class ChangePinActivity : BaseActivity(), ChangePinFragment.PinEntryCallbacks {
    @Inject lateinit var pinPresenter: ChangePinPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val injector = NavigationDrawerFragmentInjector(this)
        // Injection must come before the presenter is used in initWithFragment below.
        alvorioApp.component.plus(injector).inject(this)

        setContentView(R.layout.activity_change_pin)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, TopInsetListener(true))

        // Stays as the title when the intent has no page extra.
        setTitle(R.string.change_pin_title_default)

        // On recreation neither the title switch nor presenter setup runs again here.
        if (savedInstanceState == null) {
            val extras = intentExtras
            // Null when the extra is absent, and that null is still passed to initWithFragment.
            val initialPage = extras.getSerializable("extra_pin_page") as PinPage?

            if (initialPage != null) {
                when (initialPage) {
                    PinPage.EnterPin -> setTitle(R.string.change_pin_title_enter_existing)
                    PinPage.NewPin -> setTitle(R.string.change_pin_title_enter_new)
                    PinPage.ConfirmPin -> setTitle(R.string.change_pin_title_confirm_new)
                }
            }

            pinPresenter.initWithFragment(initialPage)
        }
    }

    override fun onPinEntered(pin: String, page: PinPage) {
        pinPresenter.processPin(pin, page)
    }

    public override fun onPause() {
        super.onPause()

        // Leaving the screen in any way ends it, so an interrupted PIN flow must be launched again
        // from the start.
        if (!isFinishing) {
            finish()
        }
    }

    companion object {
        const val DEFAULT_PAGE_INDEX = 0
    }
}
