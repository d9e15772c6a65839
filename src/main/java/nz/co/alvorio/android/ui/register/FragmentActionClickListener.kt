/*
 * Routes a button click to one of two fragments by an integer action code: 0 calls submit on a
 * ForgotPasswordFragment, while any other value opens the payment method preferences page, built
 * from the fragment's consumerId, for an AddPaymentMethodFragment.
 */
package nz.co.alvorio.android.ui.register

import android.view.View
import androidx.fragment.app.Fragment
import nz.co.alvorio.android.R
import nz.co.alvorio.android.ui.paymentoptions.lanrilix.AddPaymentMethodFragment
import nz.co.alvorio.android.ui.widget.webauth.WebAuthActivity

class FragmentActionClickListener(
    val fragment: Fragment,
    val actionType: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionType) {
            // Each branch casts the held fragment, so a code that does not match the fragment
            // passed in throws ClassCastException.
            0 -> (fragment as ForgotPasswordFragment).submit()
            else -> {
                // The add payment fragment.
                with(fragment as AddPaymentMethodFragment) {
                    val intent = WebAuthActivity.IntentFactory.newForceRefreshIntent(
                        requireContext(),
                        getString(R.string.payment_method_preferences_url, consumerId),
                        getString(R.string.payment_method_preferences_analytics))
                    startActivity(intent)
                }
            }
        }
    }
}
