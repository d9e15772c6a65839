/*
 * A FrameLayout for one payment plan card, holding a PaymentPlanHolder binding and an injected
 * PaymentPlanPresenter, both set by CardAdapter.
 */
package nz.co.alvorio.android.ui.dashboard.summary

import android.content.Context
import bindings.PaymentPlanHolder
import javax.inject.Inject
import nz.co.alvorio.android.ui.widget.overrides.FrameLayout

class PaymentPlanCardView : FrameLayout {
    @Inject
    internal lateinit var presenter: PaymentPlanPresenter

    var binding: PaymentPlanHolder? = null

    constructor(context: Context) : super(context)
}
