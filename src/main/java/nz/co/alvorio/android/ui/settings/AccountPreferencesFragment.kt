/*
 * Shows preference rows for a single account and hands the work to an injected
 * AccountPreferencesPresenter. onAttach requires the host to implement AccountPreferencesListener.
 * It then builds an injection component for this account from the fragment and the account number.
 * onStart and onStop forward to the presenter, so the presenter follows the fragment's visible
 * lifecycle. bindPreferenceClick makes the primary preference clickable with a payment-method
 * click listener.
 */
package nz.co.alvorio.android.ui.settings

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import compat.ColorCompat
import app.ui.widget.DividerDecoration
import app.ui.binding.ObjectPairHolder
import app.settings.PaymentMethodClickListener
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.model.Account
import nz.co.alvorio.android.presenter.AccountPreferencesPresenter
import nz.co.alvorio.android.services.exception.AbstractServiceError
import nz.co.alvorio.android.util.BottomInsetListener
import javax.inject.Inject

class AccountPreferencesFragment : PreferenceFragmentCompat() {

    /**
     * Set in onAttach to the host context; attaching to a host that does not implement the
     * interface throws.
     */
    var listener: AccountPreferencesListener? = null

    @JvmField @Inject var presenter: AccountPreferencesPresenter? = null

    /**
     * The five preference slots are assigned outside this class and stay null until then.
     * bindPreferenceClick does nothing while primaryPreference is null.
     */
    var primaryPreference: Preference? = null
    var secondaryPreference: Preference? = null
    var tertiaryPreference: Preference? = null
    var quaternaryPreference: Preference? = null
    var quinaryPreference: Preference? = null

    /**
     * Empty; no preferences are inflated from a resource here.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        listener = try {
            context as AccountPreferencesListener
        } catch (e: ClassCastException) {
            // Rethrows with the host's description so the failing activity can be identified.
            throw ClassCastException(context.toString() + " must implement Listener")
        }

        // Without an account argument the fragment is never injected. The presenter then stays
        // null, and the presenter calls in onStart and onStop do nothing.
        val account = requireArguments().getParcelable<Account>("arg_account") ?: return

        (context.applicationContext as AlvorioApplication)
            .component
            .accountPreferencesComponent(ObjectPairHolder(this, account.accountNumber))
            .inject(this)
    }

    override fun onStart() {
        super.onStart()
        presenter?.onStart()
    }

    override fun onStop() {
        super.onStop()
        presenter?.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.setBackgroundColor(ColorCompat.getColor(requireActivity(), R.color.setting_preference_background))
        listView.addItemDecoration(DividerDecoration(context, false))
        // Lets rows draw into the list's padding instead of being clipped at it, so content can
        // scroll under the inset area.
        listView.clipToPadding = false
        ViewCompat.setOnApplyWindowInsetsListener(listView, BottomInsetListener(true))
    }

    fun bindPreferenceClick() {
        primaryPreference?.let {
            // Marked selectable so clicks reach the listener; the listener is given this fragment.
            it.isSelectable = true
            it.onPreferenceClickListener = PaymentMethodClickListener(this)
        }
    }

    /**
     * Implemented by the hosting activity to show and hide loading and to receive errors.
     */
    interface AccountPreferencesListener {
        fun showLoading()

        fun onError(error: AbstractServiceError)

        fun hideLoading()
    }
}
