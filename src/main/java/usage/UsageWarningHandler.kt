package usage

import analytics.AnalyticsTracker
import nz.co.alvorio.android.ui.alerts.EnterMeterReadModalAlertView
import nz.co.alvorio.android.ui.widget.usagecircle.UsageCircle

/**
 * Listens for taps on the usage circle's meter read warning icon; the tap opens the "enter a
 * meter read" modal of the same screen (see app.alerts2.OutsideClickListener).
 */
class UsageWarningHandler(
    val analytics: AnalyticsTracker,
    val enterMeterReadModal: EnterMeterReadModalAlertView
) : UsageCircle.OnWarningTappedListener
