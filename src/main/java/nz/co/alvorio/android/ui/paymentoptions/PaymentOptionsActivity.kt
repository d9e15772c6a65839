/*
 * Hosts the payment options screens in a single fragment container and picks the first screen from
 * the intent action on a fresh start. Its fragments call back into it through
 * PaymentFragmentParent and AdjustPaymentsFragment's listener. Each screen change is a replace
 * that is added to the back stack. Making a payment and topping up both hand off to the
 * presenter's startPayment.
 */
package nz.co.alvorio.android.ui.paymentoptions

import android.os.Bundle
import android.view.MenuItem
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.ui.binding.LayoutOnlyHolder
import app.ui.binding.PaymentOptionsPresenter
import javax.inject.Inject
import modules.PaymentOptionsModule
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.ui.BaseActivity
import nz.co.alvorio.android.ui.adjustpayments.ChoosePaymentsAmountFragment
import nz.co.alvorio.android.ui.paymentoptions.adjustpayments.AdjustPaymentsFragment
import nz.co.alvorio.android.ui.paymentoptions.adjustpayments.AdjustPaymentsWhySuggestHelpFragment
import nz.co.alvorio.android.util.TopInsetListener
import nz.co.alvorio.android.util.AndroidUtils
import paymentoptions.PaymentFragmentParent

class PaymentOptionsActivity : BaseActivity(), AdjustPaymentsFragment.OnChooseCustomAmountSelectListener, PaymentFragmentParent {
	@Inject lateinit var presenter: PaymentOptionsPresenter
	var binding: LayoutOnlyHolder? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// The presenter is injected only after the content view is set, so nothing may use
		// presenter before the inject call below.
		binding = LayoutOnlyHolder.inflate(layoutInflater, null, false)
		setContentView(binding!!.root)

		(applicationContext as AlvorioApplication)
			.component
			.createPaymentOptionsInjector(PaymentOptionsModule().apply { activity = this@PaymentOptionsActivity })
			.inject(this)

		setSupportActionBar(binding!!.toolbar.toolbar)
		supportActionBar?.let {
			it.setDisplayHomeAsUpEnabled(true)
		}

		ViewCompat.setOnApplyWindowInsetsListener(binding!!.toolbar.toolbar, TopInsetListener(true))

		// Only set up the initial screen on a fresh start
		if (null == savedInstanceState) {

			when (intent.action) {
				ACTION_SHOW_ADJUST_PAYMENT -> {
					showAdjustPayment()
				}

				// No fragment is added for this action; showTopUp only calls
				// presenter.startPayment.
				ACTION_SHOW_TOP_UP -> {
					showTopUp()
				}

				else -> {
					replaceFragment(PaymentOptionsListFragment())
				}
			}
		}
	}

	// Implementation of PaymentFragmentParent

	override fun showMakePayment() {
		presenter.startPayment()
	}

	override fun showAdjustPayment() {
		replaceFragment(AdjustPaymentsFragment())
	}

	override fun showTopUp() {
		presenter.startPayment()
	}

	/**
	 * A null activity does nothing; otherwise the help URL is read from a string resource.
	 */
	override fun openExternalHelp(c: FragmentActivity?) {
		if (c != null) {
			AndroidUtils.openUrl(c, c.getString(2131886902))
		}
	}

	// END implementation of PaymentFragmentParent

	override fun onHelpRequested(title: String, body: String) {
		val fragment = AdjustPaymentsWhySuggestHelpFragment()
		// The help fragment reads its title and body from these argument keys.
		fragment.arguments = bundleOf(
			"text_title" to title,
			"text_body" to body
		)

		supportFragmentManager.beginTransaction()
			.apply {
				replace(2131362386, fragment, null)
				addToBackStack(null)
				commit()
			}

	}

	override fun onAdjustPaymentsReady(h: AdjustPaymentsFragment) {
		val fragment = ChoosePaymentsAmountFragment().apply {
			// The amount fragment keeps a reference to the adjust fragment that asked for it.
			adjustPaymentsFragment = h
		}

		supportFragmentManager.beginTransaction()
			.apply {
				replace(2131362386, fragment, null)
				addToBackStack(null)
				commit()
			}
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean =
		item.run {
			// Up goes through onBackPressed, so it follows the same back-stack rule.
			if (itemId == android.R.id.home) {
				onBackPressed()
				true
			}
			else
				super.onOptionsItemSelected(this)
		}

	override fun onBackPressed() {
		// Every fragment here is added to the back stack, so the first screen is entry one. Going
		// from the list to adjust gives 2 entries and back pops to the list. Back again sees 1 and
		// finishes the activity instead of leaving an empty container.
		if (supportFragmentManager.backStackEntryCount <= 1)
			finish()
		else
			super.onBackPressed()
	}

	fun replaceFragment(fragment: Fragment) {
		supportFragmentManager.beginTransaction()
			.apply {
				addToBackStack(null)
				replace(2131362386, fragment, null)
				commit()
			}
	}

	companion object {
		const val ACTION_SHOW_ADJUST_PAYMENT = "ACTION_SHOW_ADJUST_PAYMENT"
		const val ACTION_SHOW_TOP_UP = "ACTION_SHOW_TOP_UP"
	}
}
