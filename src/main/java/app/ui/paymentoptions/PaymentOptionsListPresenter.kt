package app.ui.paymentoptions

import android.content.Context
import analytics.AnalyticsTracker
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.ui.paymentoptions.PaymentOptionsListFragment

/**
 * fragment may be null, but the session, tracker and context are always required.
 */
class PaymentOptionsListPresenter(private val fragment: PaymentOptionsListFragment?, private val state: UserSession, private val analytics: AnalyticsTracker, private val context: Context)
