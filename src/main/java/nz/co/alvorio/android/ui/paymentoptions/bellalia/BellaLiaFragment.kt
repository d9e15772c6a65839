/*
 * Shows a message explaining why a payment can't be made, hosted inside a PaymentOptionsActivity.
 * Dependencies are injected in onAttach. The view binding exists only between onCreateView and
 * onDestroyView. onResume sets the activity title from the selected account's experience type, and
 * onStart picks the message text and the screen name for analytics from the injected presenter's
 * state and owing amount.
 */
package nz.co.alvorio.android.ui.paymentoptions.bellalia

import android.content.Context
import android.os.Bundle
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.LayoutHolder
import databinding.LayoutUnabletopayBinding
import javax.inject.Inject
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.model.ExperienceType
import nz.co.alvorio.android.ui.paymentoptions.PaymentOptionsActivity
import bellalia.BellaLiaPresenter

class BellaLiaFragment : Fragment() {

    @Inject
    internal lateinit var presenter: BellaLiaPresenter

    /**
     * Does nothing when no view exists, because binding is null before onCreateView and after
     * onDestroyView.
     */
    fun setMessage(str: String) {
        binding?.textView?.text = str
    }

    /**
     * Injection must happen here, before onStart reads the lateinit presenter; reading it
     * uninjected throws UninitializedPropertyAccessException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as AlvorioApplication)
            .component
            .plus(LayoutHolder(this))
            .inject(this)
    }

    private var binding: LayoutUnabletopayBinding? =
            null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val rootView =
                inflater.inflate(R.layout.layout_bellalia, container, false)
        val binding =
                LayoutUnabletopayBinding.bind(rootView)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be collected while the fragment
        // instance itself lives on, for example on the back stack.
        binding = null
    }


    override fun onResume() {
        super.onResume()

        // The host activity must be a PaymentOptionsActivity, or the cast throws. SmoothPay
        // accounts get the add-money heading. Any other type, or a missing account, gets the
        // unable-to-complete heading.
        activity?.run {
            (this@BellaLiaFragment.activity as PaymentOptionsActivity).also {
                val account = (it.presenter.state as UserSession).selectedAccount

                val titleStringId = if (account?.experienceType is ExperienceType.SmoothPay) {
                    R.string.paymentoptions_headings_add_money
                } else {
                    R.string.bellalia_heading_unable_to_complete
                }

                setTitle(
                        (it.presenter.resources as Resources).getString(titleStringId)
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // For Vanilla, a message is set only when the owing amount is strictly between 0 and 1
        // (e.g. 0.40) or exactly 0; an amount such as 25.0 leaves the layout's text unchanged.
        // SmoothPay always shows the right-now message. Any other type throws
        // IllegalStateException with the generic error text.
        when (presenter.state.selectedAccount.experienceType) {
            ExperienceType.Vanilla -> {
                presenter.analytics.trackScreen("TopUp Payment")
                if (presenter.amountOwing > 0.0 && presenter.amountOwing < 1) {
                    presenter.fragment.setMessage(presenter.resources.getString(R.string.unable_to_pay_right_now))
                } else if (presenter.amountOwing == 0.0) {
                    presenter.fragment.setMessage(presenter.resources.getString(R.string.unable_to_pay_vanilla_zero))
                }
            }
            ExperienceType.SmoothPay -> {
                presenter.analytics.trackScreen("Add Money")
                presenter.fragment.setMessage(presenter.resources.getString(R.string.unable_to_pay_right_now))
            }
            else -> error(presenter.resources.getString(R.string.error_something_wrong))
        }
    }
}
