/*
 * Shows one billing period's mini statement inside a frame that switches between a progress
 * spinner and the content. onAttach reads the period id and last-page flag and injects the
 * presenter. onCreateView binds every view into a ProgressHolder, and onViewCreated tints the
 * spinner and wires the clicks. onActivityCreated resolves the period and fills in its dates, day
 * count, status, refresh icon and footer. onStart asks the presenter to load usage, onStop ends an
 * active subscription, and the presenter calls back through showContent and hideFooter.
 */
package nz.co.alvorio.android.ui.dashboard.ministatements

import android.content.Context
import android.content.SharedPreferences
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import binding.MiniStatementP4ViewHolder
import app.ui.binding.ProgressHolder
import dates.DateUtils2
import app.results.CountHolder
import events.InfoRequest
import app.results.PositionHolder
import javax.inject.Inject
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.module.MiniStatementP4Args
import nz.co.alvorio.android.presenter.MiniStatementPresenter
import nz.co.alvorio.android.ui.widget.overrides.Button
import nz.co.alvorio.android.ui.widget.overrides.TextView
import org.threeten.bp.temporal.ChronoUnit
import app.logging.CrashReporter

class MiniStatementP4Fragment : Fragment(), View.OnClickListener {

    @Inject
    lateinit var presenter: MiniStatementPresenter

    @Inject
    lateinit var preferences: SharedPreferences

    @Inject
    lateinit var crashReporting: CrashReporter

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists; the
     * public methods check it and do nothing in that case.
     */
    @JvmField
    var binding: ProgressHolder? = null

    /**
     * INVISIBLE keeps the progress bar's space while the content is shown.
     */
    fun showContent() {
        // Skipped when the view is gone, so a late presenter callback after onDestroyView has no
        // effect.
        if (binding != null) {
            binding!!.progressBar.visibility = View.INVISIBLE
            binding!!.contentView.root.visibility = View.VISIBLE
        }
    }

    /**
     * Hidden with GONE, so the footer takes no space.
     */
    fun hideFooter() {
        if (binding != null) {
            binding!!.contentView.footerText.visibility = View.GONE
        }
    }

    fun logBillingError(sourceName: String?, billingPeriod: String?) {
        // Reads the stored device key, which is null when absent; the string template then writes
        // the text null into the message.
        val key = preferences.getString("pref_device_key", null)
        // The exception is only logged for reporting and is never thrown.
        crashReporting
                .logException(
                        IllegalStateException(
                                "$sourceName:- Device key $key; Billing period $billingPeriod"
                        )
                )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The period must be resolved first, because every step below reads presenter.period.
        presenter.period = presenter.state
                .billingPeriods
                .find(presenter.periodId)
        val start = presenter.period.startDate
        val end = presenter.period.endDate

        // The binding is read through the presenter's fragment reference, and each use below is
        // skipped when it is null.
        val b = presenter.fragment.binding
        if (b != null) {
            // The footer first shows the date range. The branch at the end may replace it with the
            // property's usage text or hide it.
            b.contentView.footerText.setFormattedText(
                    R.string.ministatement_p4_footer,
                    DateUtils2.formatDate(start),
                    DateUtils2.formatDate(end)
            )
        }

        val days = presenter.period.startDate
        val daily = presenter.period.endDate

        // Counts days inclusively: until gives the whole days between the two zoned times, and one
        // is added. For example, a period from the 1st to the 30th gives 29 + 1 = 30 days.
        val num = DateUtils2.toZonedDateTime(days).until(
                DateUtils2.toZonedDateTime(daily),
                ChronoUnit.DAYS
        ).toInt() + 1
        if (b != null) {
            // The count both selects the plural form and fills its placeholder.
            val stringQuantity = presenter.fragment.resources
                    .getQuantityString(R.plurals.ministatement_p4_days, num, num)
            b.contentView.daysText.text = stringQuantity
        }
        if (b != null) {
            if (presenter.period.isCurrent) {
                b.contentView.statusText.setText(R.string.ministatement_p4_status_current)
            } else {
                b.contentView.statusText.setText(R.string.ministatement_p4_status_past)
            }
        }
        if (b != null) {
            // The icon is INVISIBLE when refresh is enabled and VISIBLE otherwise, and it keeps
            // its space in both cases.
            if (presenter.refreshEnabled) {
                b.contentView.refreshIcon.visibility = View.INVISIBLE
            } else {
                b.contentView.refreshIcon.visibility = View.VISIBLE
            }
        }
        val account = presenter.state.account
        // The property footer appears only when the account has more than one open property, the
        // period names a non-zero consumer, and a property is found for that consumer. Every other
        // case hides the footer.
        if (account.openProperties.size > 1) {
            if (presenter.period.consumerId != 0) {
                val openPropertyByConsumerId = account.getProperty(
                        presenter.period.consumerId,
                        true
                )
                if (openPropertyByConsumerId != null) {
                    val str = presenter.usageHelper
                            .format(openPropertyByConsumerId)
                    if (b != null) {
                        b.contentView.footerText.setText(str)
                        b.contentView.footerText.visibility = View.VISIBLE
                    }
                } else {
                    presenter.fragment.hideFooter()
                }
            } else {
                presenter.fragment.hideFooter()
            }
        } else {
            presenter.fragment.hideFooter()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // requireArguments throws IllegalStateException when no arguments were set, and getInt and
        // getBoolean fall back to 0 and false when a key is missing.
        val periodId = requireArguments().getInt("arg_period_id")
        val path = requireArguments().getBoolean("arg_is_last")
        val appContext = context.applicationContext as AlvorioApplication
        // Injection happens here, before onActivityCreated, onStart and onClick read presenter,
        // and before logBillingError reads preferences and crashReporting.
        appContext.component
                .miniStatementP4Component(MiniStatementP4Args(this, periodId, path))
                .inject(this)
    }

    override fun onClick(view: View) {
        // Close and details both post the period id, in different holder types that tell the two
        // events apart on the bus. Refresh reloads usage directly, the info icon posts an
        // InfoRequest, and any other id is ignored.
        when (view.id) {
            R.id.close_button -> {
                val countHolder = CountHolder(
                        presenter.periodId
                )
                presenter.bus.post(countHolder)
            }
            R.id.details_button -> {
                val positionHolder = PositionHolder(
                        presenter.periodId
                )
                presenter.bus.post(positionHolder)
            }
            R.id.refresh_button -> presenter.loadUsage()
            R.id.info_icon -> {
                presenter.bus.post(InfoRequest())
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            parent: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_ministatement_p4, parent, false)
        // Every required child is looked up, and a missing one throws a NullPointerException
        // naming its resource, so a layout change fails at view creation.
        val contentView = ViewBindings.findChildViewById<View>(view, R.id.content_view)
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(
                        R.id.content_view
                )}")
        // Throws ClassCastException if content_view is not a RelativeLayout.
        val root = contentView as RelativeLayout
        val closeButton = ViewBindings.findChildViewById<ImageButton>(contentView, R.id.close_button)
                ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(
                        R.id.close_button
                )}")
        val customLayout = ViewBindings.findChildViewById<MiniStatementProductContainer>(contentView, R.id.custom_layout)
                ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(
                        R.id.custom_layout
                )}")
        val currentText = ViewBindings.findChildViewById<TextView>(contentView, R.id.current_text)
                ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(
                        R.id.current_text
                )}")
        val dailyLayout = ViewBindings.findChildViewById<LinearLayout>(contentView, R.id.daily_layout)
                ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(
                        R.id.daily_layout
                )}")
        val costLayout = ViewBindings.findChildViewById<LinearLayout>(contentView, R.id.cost_layout)
                ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(
                        R.id.cost_layout
                )}")
        val daysText = ViewBindings.findChildViewById<TextView>(contentView, R.id.days_text)
                ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(
                        R.id.days_text
                )}")
        val footerText = ViewBindings.findChildViewById<TextView>(contentView, R.id.footer_text)
                ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(
                        R.id.footer_text
                )}")
        val scrollView = ViewBindings.findChildViewById<ScrollView>(contentView, R.id.scroll_view)
                ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(
                        R.id.scroll_view
                )}")
        val layoutPoints = ViewBindings.findChildViewById<View>(contentView, R.id.layout_points)
                ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(
                        R.id.layout_points
                )}")
        val nonBillableLayout = ViewBindings.findChildViewById<MiniStatementProductContainer>(contentView, R.id.non_billable_layout)
                ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(
                        R.id.non_billable_layout
                )}")
        // Required by the layout, but not kept in the holder
        ViewBindings.findChildViewById<TextView>(contentView, R.id.status_number)
                ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(
                        R.id.status_number
                )}")
        val statusText = ViewBindings.findChildViewById<TextView>(contentView, R.id.status_text)
                ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(
                        R.id.status_text
                )}")
        val detailsButton = ViewBindings.findChildViewById<Button>(contentView, R.id.details_button)
                ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(
                        R.id.details_button
                )}")
        val refreshLayout = ViewBindings.findChildViewById<LinearLayout>(contentView, R.id.refresh_layout)
                ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(
                        R.id.refresh_layout
                )}")
        val refreshIcon = ViewBindings.findChildViewById<TextView>(contentView, R.id.refresh_icon)
                ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(
                        R.id.refresh_icon
                )}")
        val refreshText = ViewBindings.findChildViewById<TextView>(contentView, R.id.refresh_text)
                ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(
                        R.id.refresh_text
                )}")
        val refreshButton = ViewBindings.findChildViewById<Button>(contentView, R.id.refresh_button)
                ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(
                        R.id.refresh_button
                )}")
        val infoIcon = ViewBindings.findChildViewById<ImageView>(contentView, R.id.info_icon)
                ?: throw NullPointerException("Missing required view with ID: ${contentView.resources.getResourceName(
                        R.id.info_icon
                )}")
        // The holder takes the views in this fixed constructor order, so the arguments must stay
        // aligned with MiniStatementP4ViewHolder's parameters.
        val contentInfo = MiniStatementP4ViewHolder(
                root,
                closeButton,
                customLayout,
                currentText,
                dailyLayout,
                costLayout,
                daysText,
                footerText,
                scrollView,
                layoutPoints,
                nonBillableLayout,
                statusText,
                detailsButton,
                refreshLayout,
                refreshIcon,
                refreshText,
                refreshButton,
                infoIcon
        )
        // The progress bar is looked up from the root view rather than inside contentView.
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_view)
                ?: throw NullPointerException(
                        "Missing required view with ID: ${
                        view.resources.getResourceName(
                                R.id.progress_view
                        )
                        }"
                )
        // The root must be a FrameLayout or the cast throws. Every other method then reads the
        // views through this holder.
        binding = ProgressHolder(view as FrameLayout, contentInfo, progressBar)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the views once the fragment's view is destroyed, and the methods that check
        // binding stop acting from then on.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Usage is loaded on every start, so returning to the fragment fetches the figures again.
        presenter.loadUsage()
    }

    override fun onStop() {
        super.onStop()
        val interactor = presenter.interactor
        // Only an active subscription is unsubscribed, which ends the load begun in onStart while
        // the fragment is stopped.
        if (interactor.subscription.isUnsubscribed().not()) {
            interactor.subscription.unsubscribe()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding!! holds here because onCreateView has just set it. The spinner's drawable is
        // tinted pink with MULTIPLY.
        binding!!.progressBar.indeterminateDrawable.setColorFilter(
                ContextCompat.getColor(
                        view.context,
                        R.color.pink
                ), PorterDuff.Mode.MULTIPLY
        )
        // This fragment handles all four clicks in onClick, which dispatches on the view id.
        binding!!.contentView.closeButton.setOnClickListener(this)
        binding!!.contentView.detailsButton.setOnClickListener(this)
        binding!!.contentView.refreshButton.setOnClickListener(this)
        binding!!.contentView.infoIcon.setOnClickListener(this)
    }
}
