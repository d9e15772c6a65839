/*
 * Shows the payment options list and wires each row to a click listener that reports to the host
 * activity, which must implement PaymentFragmentParent. The presenter is injected in onAttach, and
 * the binding lives from onViewCreated to onDestroyView. On each onStart, the rows the selected
 * account's experience type lacks are hidden and the help row follows the help link string.
 */
package nz.co.alvorio.android.ui.paymentoptions

import android.content.Context
import android.os.Bundle
import android.view.View
import common.PaymentOptionsListBinding
import javax.inject.Inject
import app.paymentui.AdjustPaymentClickListener
import app.paymentui.HelpClickListener
import app.paymentui.ViewClickListener
import modules.PaymentOptionsListModule
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.ui.BaseFragment
import paymentoptions.PaymentFragmentParent
import app.ui.paymentoptions.PaymentOptionsListPresenter
import app.ui.paymentoptions.TopUpClickListener

class PaymentOptionsListFragment : BaseFragment() {

    @Inject
    lateinit var presenter: PaymentOptionsListPresenter

    private var binding: PaymentOptionsListBinding? = null
    var listener: PaymentFragmentParent? = null

    override fun getLayoutId(): Int {
        return 2131558576
    }

    override fun onAttach(context: Context) {
        // Injecting here means presenter is ready before onViewCreated and onStart run.
        super.onAttach(context)
        (requireContext().applicationContext as AlvorioApplication)
            .component
            .createPaymentOptionsListInjector(PaymentOptionsListModule(this))
            .inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isViewCreated = true
        this.binding = PaymentOptionsListBinding.bind(view)

        try {
            // A host that is not a PaymentFragmentParent fails here with a message naming it.
            this.listener = activity as PaymentFragmentParent
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement Listener")
        }

        this.binding?.run {
            paymentTopUp.setOnClickListener(TopUpClickListener(this@PaymentOptionsListFragment))
            paymentMakePayment.setOnClickListener(ViewClickListener(this@PaymentOptionsListFragment, 3))
            paymentAdjust.setOnClickListener(AdjustPaymentClickListener(this@PaymentOptionsListFragment, 2))
            paymentHelp.setOnClickListener(HelpClickListener(this@PaymentOptionsListFragment, 2))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so no views are kept once the view is destroyed, while the fragment may still
        // sit on the back stack.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        val presenter = this.presenter
        presenter.analytics.trackScreen("Payment options")
        val experienceType = presenter.state.selectedAccount.experienceType
        val hasAdjustPayment = experienceType.hasAdjustPayment()
        // Rows are changed through the presenter's view binding. These three are only ever set to
        // GONE and never back to VISIBLE, so a hidden row stays hidden until the view is
        // recreated.
        val fragment = presenter.view
        if (!hasAdjustPayment) {
            fragment.binding?.run {
                paymentAdjust.visibility = View.GONE
                paymentAdjustDivider.visibility = View.GONE
            }
        }
        if (!experienceType.hasTopUp()) {
            fragment.binding?.run {
                paymentTopUp.visibility = View.GONE
                paymentTopUpDivider.visibility = View.GONE
            }
        }
        if (!experienceType.hasMakePayment()) {
            fragment.binding?.run {
                paymentMakePayment.visibility = View.GONE
                paymentMakePaymentDivider.visibility = View.GONE
            }
        }
        // the help entry is only shown when a help link is configured
        val helpLink = presenter.context.getString(2131886902)
        // Unlike the rows above, help visibility is set both ways on every start.
        val helpVisibility = if (helpLink.length > 0) View.VISIBLE else View.GONE
        fragment.binding?.run {
            paymentHelp.visibility = helpVisibility
            paymentHelpDivider.visibility = helpVisibility
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        activity?.run {
            // Set on every resume, so the title comes back when this list returns from the back
            // stack.
            title = getString(2131886910)
        }
    }
}
