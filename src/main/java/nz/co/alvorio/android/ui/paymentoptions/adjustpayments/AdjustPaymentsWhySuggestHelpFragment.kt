/*
 * Shows a help title and body that are passed in the fragment arguments under "text_title" and
 * "text_body". The texts are read once in onCreate and written into the views on each start, which
 * also logs a screen view.
 */
package nz.co.alvorio.android.ui.paymentoptions.adjustpayments

import analytics.AnalyticsTracker
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import databinding.FragmentAdjustPaymentsWhySuggestHelpBinding
import nz.co.alvorio.android.R
import nz.co.alvorio.android.ui.BaseFragment

class AdjustPaymentsWhySuggestHelpFragment : BaseFragment() {

    lateinit var analytics: AnalyticsTracker

    var binding: FragmentAdjustPaymentsWhySuggestHelpBinding? = null

    lateinit var title: String
    lateinit var body: String

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.nz_co_alvorio_android_fragment_adjust_payment_why_suggest

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        alvorioApplication.component.inject(this)

        // Missing arguments fail at once with IllegalArgumentException, while a missing key falls
        // back to an empty string, so title and body are never null.
        if (arguments == null) {
            throw IllegalArgumentException("arguments must be set.")
        } else {
            val bundle = requireArguments()
            title = bundle.getString("text_title", "")
            body = bundle.getString("text_body", "")
        }
        this.activity?.title = getString(R.string.title_change_payment_amount)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isViewCreated = true
        binding = FragmentAdjustPaymentsWhySuggestHelpBinding.bind(view)
    }

    override fun onStart() {
        super.onStart()

        analytics.trackScreen("Recommended Payment Amount Help")

        // body goes to primaryView and title to secondaryView, and with no binding nothing is
        // shown.
        binding?.let {
            it.primaryView.text = body
            it.secondaryView.text = title
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
