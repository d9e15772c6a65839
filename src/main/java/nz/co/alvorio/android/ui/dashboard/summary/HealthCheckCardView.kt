/*
 * A FrameLayout for one health check card, holding a QuadHolder binding and an injected
 * HealthCheckPresenter, both set by CardAdapter.
 */
package nz.co.alvorio.android.ui.dashboard.summary

import android.content.Context
import app.ui.binding.QuadHolder
import javax.inject.Inject
import nz.co.alvorio.android.ui.widget.overrides.FrameLayout

class HealthCheckCardView : FrameLayout {
    @Inject
    internal lateinit var presenter: HealthCheckPresenter

    var binding: QuadHolder? = null

    constructor(context: Context) : super(context)
}
