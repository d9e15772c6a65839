package app.jalnetia

import android.text.Html
import android.view.View
import androidx.lifecycle.Observer
import functional.Function
import nz.co.alvorio.android.R
import nz.co.alvorio.android.model.Property
import nz.co.alvorio.android.presenter.JalneTiaPresenterFactory
import nz.co.alvorio.android.services.mock.MockPaymentService

/**
 * Shared callback: observes the selected property for the smart tariff screen, or loads mock
 * payment data, depending on what [target] is.
 */
class JalneTiaPropertyConsumer(val target: Any) : Function<Any?, Any?>, Observer<Property?> {
    /**
     * Each callback interface casts target to its own type, so onChanged only works when target is
     * a JalneTiaPresenterFactory; a null property leaves the views as they were.
     */
    override fun onChanged(property: Property?) {
        val presenter = target as JalneTiaPresenterFactory
        if (property != null) {
            val fragment = presenter.fragment
            // Full TOU pricing shows the summary and removes the rate view; otherwise the summary
            // stays INVISIBLE, keeping its space in the layout.
            if (property.isFullTouPricing) {
                fragment.tariffSummaryView.setVisibility(View.VISIBLE)
                fragment.rateView.setVisibility(View.GONE)
            } else {
                fragment.tariffSummaryView.setVisibility(View.INVISIBLE)
                val moveDate = presenter.dateFormatter.format(property)
                fragment.rateView.setVisibility(View.VISIBLE)
                fragment.titleView.setText(Html.fromHtml(fragment.getString(R.string.smart_tariff_non_tou_rate_text, moveDate)))
                presenter.analytics.track("non-TOU property selected")
            }
        }
    }

    /**
     * Only valid when target is a MockPaymentService; the argument is ignored.
     */
    override fun call(o: Any?): Any? {
        val mockPaymentService = target as MockPaymentService
        return mockPaymentService.mockData.payments()
    }
}
