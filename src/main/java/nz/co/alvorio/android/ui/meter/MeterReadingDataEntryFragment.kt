/*
 * Builds and drives one page of the meter reading entry flow. newInstance packs the page settings
 * into arguments. onCreate turns those arguments into a MeterReadingModule, injects the presenter
 * and copies the flags onto it. onViewCreated binds the views. onStart then reads the session's
 * property for the consumer to pick the submit label, the action or contact panel and a status
 * line about the last smart meter reading, and finally asks the presenter to bind the register.
 * onClick sends taps to the host listener, to the presenter's submit, to a confirmation dialog or
 * to a home section, so both onStart and onClick rely on the views bound in onViewCreated.
 */
package nz.co.alvorio.android.ui.meter

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.view.ViewCompat
import javax.inject.Inject
import meter.ContactUsClickListener
import meter.SubmitReadingCallback
import nz.co.alvorio.android.R
import nz.co.alvorio.android.model.MeterReading
import nz.co.alvorio.android.model.MeterRegister
import nz.co.alvorio.android.model.PeriodList
import nz.co.alvorio.android.model.Property
import nz.co.alvorio.android.module.MeterReadingModule
import nz.co.alvorio.android.presenter.MeterReadingPresenter
import nz.co.alvorio.android.ui.BaseFragment
import nz.co.alvorio.android.ui.home.HomeActivity
import nz.co.alvorio.android.ui.meter.widget.MeterDialTumbler
import nz.co.alvorio.android.ui.widget.overrides.LinearLayout
import nz.co.alvorio.android.ui.widget.overrides.TextView
import nz.co.alvorio.android.util.BottomInsetListener
import nz.co.alvorio.android.util.DialogUtils
import org.threeten.bp.Duration
import meterreading.MeterReadingChecker
import app.utils.linkifyFirstOccurrence
import analytics.AnalyticsTracker

/**
 * Shows one meter register's reading entry page, with a dial for the value and shortcuts to other
 * home sections. Its state lives in the injected presenter, which this fragment reads back through
 * presenter.fragment.
 */
class MeterReadingDataEntryFragment : BaseFragment(), View.OnClickListener {

    /**
     * Argument keys shared by newInstance and onCreate. Each value written under a key is read
     * back under the same key, so renaming only one side silently gives false, 0 or null instead.
     */
    companion object {
        private val EXTRA_HAS_METER = "arg_has_meter"
        private val EXTRA_CONSUMER_ID = "arg_consumer_id"
        private val EXTRA_IS_LAST_PAGE = "arg_is_last_page"
        private val EXTRA_PAGE_INDEX = "arg_page_index"
        private val EXTRA_HAS_HIDDEN_METERS = "arg_has_hidden_meters"
        private val EXTRA_REGISTER = "arg_meter"
        private val EXTRA_CURRENT_READING = "arg_current_reading"

        /**
         * Stores every setting in the arguments Bundle so the framework can recreate the fragment
         * with them. A null register or currentReading is stored and read back as null.
         */
        @JvmStatic
        fun newInstance(hasMeter: Boolean,
                        consumerId: Int,
                        isLastPage: Boolean,
                        pageIndex: Int,
                        hasHiddenMeter: Boolean,
                        register: MeterRegister?,
                        currentReading: String?): MeterReadingDataEntryFragment {
            val args = Bundle()
            args.putBoolean(EXTRA_HAS_METER, hasMeter)
            args.putInt(EXTRA_CONSUMER_ID, consumerId)
            args.putBoolean(EXTRA_IS_LAST_PAGE, isLastPage)
            args.putInt(EXTRA_PAGE_INDEX, pageIndex)
            args.putBoolean(EXTRA_HAS_HIDDEN_METERS, hasHiddenMeter)
            args.putParcelable(EXTRA_REGISTER, register)
            args.putString(EXTRA_CURRENT_READING, currentReading)

            val fragment = MeterReadingDataEntryFragment()
            fragment.arguments = args
            return fragment
        }
    }

    // Ui
    lateinit var balanceText: TextView
    /**
     * These views, like balanceText, are assigned only in onViewCreated; reading any of them
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var insightsText: TextView
    lateinit var dailyUsageText: TextView
    lateinit var usageText: TextView
    lateinit var submitButton: Button
    lateinit var dialTumbler: MeterDialTumbler
    lateinit var primaryActionsView: View
    lateinit var contactUsView: View
    lateinit var contactUsText: TextView
    lateinit var balanceButton: Button
    lateinit var insightsButton: Button
    lateinit var dailyUsageButton: Button
    lateinit var estimateText: TextView
    lateinit var estimateStatusText: TextView
    lateinit var estimateView: View
    lateinit var estimateContainer: LinearLayout

    // Children
    @Inject
    lateinit var presenter: MeterReadingPresenter

    // Injectables
    @Inject
    lateinit var analytics: AnalyticsTracker

    // Relationships
    lateinit var listener: DataEntryListener

    /**
     * Every id looked up in onViewCreated must exist in this layout.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_meter_reading_entry
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // The host activity must implement DataEntryListener, because onClick forwards usage
            // taps to it.
            listener = context as DataEntryListener
        } catch (cce: ClassCastException) {
            // Rethrown with a message that names the required interface, so a wrong host fails at
            // attach time rather than on the first tap.
            throw ClassCastException(context.toString() + " must implement " +
                    DataEntryListener::class.java.simpleName)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Convenience access
        val arguments = this.arguments!!

        // The arguments must be present, as newInstance ensures, or the !! above throws. The
        // module receives every argument and supplies the presenter and analytics injected into
        // this fragment.
        alvorioApplication.component.plus(
                MeterReadingModule(
                        this,
                        arguments.getBoolean(EXTRA_HAS_METER),
                        arguments.getInt(EXTRA_CONSUMER_ID),
                        arguments.getBoolean(EXTRA_IS_LAST_PAGE),
                        arguments.getInt(EXTRA_PAGE_INDEX),
                        arguments.getBoolean(EXTRA_HAS_HIDDEN_METERS),
                        arguments.getParcelable<MeterRegister>(EXTRA_REGISTER),
                        arguments.getString(EXTRA_CURRENT_READING))
        ).inject(this)
        // The same flags are also set directly on the presenter, because onStart and onClick read
        // hasMeter, consumerId, isLastPage, pageIndex and hasHiddenMeters from it.
        presenter.hasMeter = arguments.getBoolean(EXTRA_HAS_METER)
        presenter.consumerId = arguments.getInt(EXTRA_CONSUMER_ID)
        presenter.isLastPage = arguments.getBoolean(EXTRA_IS_LAST_PAGE)
        presenter.pageIndex = arguments.getInt(EXTRA_PAGE_INDEX)
        presenter.hasHiddenMeters = arguments.getBoolean(EXTRA_HAS_HIDDEN_METERS)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isViewCreated = true

        ViewCompat.setOnApplyWindowInsetsListener(
            view.findViewById<View>(R.id.button_card_container),
            BottomInsetListener(true)
        )

        primaryActionsView = view.findViewById(R.id.primary_actions_view)
        contactUsView = view.findViewById(R.id.contact_us_view)
        contactUsText = view.findViewById(R.id.text_contact_us)
        balanceButton = view.findViewById(R.id.button_balance)
        insightsButton = view.findViewById(R.id.button_insights)
        dailyUsageButton = view.findViewById(R.id.button_daily_usage)

        balanceText = view.findViewById(R.id.text_balance)
        insightsText = view.findViewById(R.id.text_insights)
        dailyUsageText = view.findViewById(R.id.text_daily_usage)
        usageText = view.findViewById(R.id.text_usage)

        estimateView = view.findViewById(R.id.estimate_view)
        estimateText = view.findViewById(R.id.text_estimate)
        estimateStatusText = view.findViewById(R.id.text_estimate_status)
        estimateContainer = view.findViewById(R.id.estimate_view_container)

        // The whole usage row is clickable, and onClick maps it to the property's utility type.
        view.findViewById<View>(R.id.usage_view).setOnClickListener(this)

        dialTumbler = view.findViewById(R.id.dial_tumbler)

        submitButton = view.findViewById(R.id.button_submit)
        // Submit, balance, insights and daily usage all share onClick, which branches on the view
        // id.
        submitButton.setOnClickListener(this)

        balanceButton.setOnClickListener(this)
        insightsButton.setOnClickListener(this)
        dailyUsageButton.setOnClickListener(this)

    }

    /**
     * Recomputed on every start so labels and visibility follow the current session. If the
     * session has no property for consumerId, nothing changes, including the register binding at
     * the end.
     */
    override fun onStart() {
        super.onStart()

        val presenter = presenter
        val session = presenter.session
        val property: Property? = session.getPropertyForConsumer(presenter.consumerId)
        if (property != null) {
            val fragment = presenter.fragment
            if (presenter.isLastPage) {
                // The submit label changes only on the last page and depends on two facts: whether
                // pageIndex is above 0, and whether the property is smart metered while the
                // session is not loaded. For example, pageIndex 2 on a smart meter takes the first
                // label, pageIndex 0 on a non-smart meter the second, pageIndex 2 on a non-smart
                // meter the third, and pageIndex 0 on a smart meter the last.
                val isSmartMeter = property.isSmartMeter && !session.loaded
                val hasPreviousPages = presenter.pageIndex > 0
                if (hasPreviousPages && isSmartMeter) {
                    fragment.submitButton.setText(2131887034)
                } else if (!hasPreviousPages && !isSmartMeter) {
                    fragment.submitButton.setText(2131887037)
                } else if (hasPreviousPages) {
                    fragment.submitButton.setText(2131887038)
                } else {
                    fragment.submitButton.setText(2131887033)
                }
            }
            // estimateText is visible only when the page was created with hidden meters.
            if (presenter.hasHiddenMeters) {
                fragment.estimateText.visibility = View.VISIBLE
            } else {
                fragment.estimateText.visibility = View.GONE
            }

            val billingPeriods: PeriodList? = property.billingPeriods
            val hasMeter = presenter.hasMeter
            // Primary actions show only with a meter, before the move-out date, and unless the
            // property is outbound with a current billing period pending auto purchase. A null
            // period list or a null current period counts as not pending. In every other case the
            // contact panel replaces them.
            if (hasMeter && !property.isAfterMoveOutDate() && (!property.isOutbound() || billingPeriods == null
                        || billingPeriods.currentPeriod() == null || !billingPeriods.currentPeriod()!!.isAutoPurchasePending())) {
                fragment.contactUsView.visibility = View.GONE
                fragment.primaryActionsView.visibility = View.VISIBLE
            } else {
                fragment.primaryActionsView.visibility = View.GONE
                fragment.contactUsView.visibility = View.VISIBLE
                fragment.balanceButton.setText(2131886235)
                fragment.insightsButton.setText(2131886637)
                fragment.dailyUsageButton.setText(2131886379)
                // With a meter and before move-out, a plain message is used. Otherwise the
                // alternative message has the first occurrence of the exact phrase "contact us"
                // linked to ContactUsClickListener.
                if (!property.isAfterMoveOutDate() && hasMeter) {
                    fragment.contactUsText.setText(2131886729)
                } else {
                    fragment.contactUsText.setText(2131886721)
                    linkifyFirstOccurrence(fragment.contactUsText, "contact us", ContactUsClickListener(fragment))
                }
            }

            if (hasMeter) {
                fragment.estimateView.visibility = View.VISIBLE

                // Status message about the last actual smart meter reading
                val messagePresenter = fragment.presenter
                val messageSession = messagePresenter.session
                // message stays empty unless all of these hold: the session is not loaded, a
                // property and some register are known, the meter is smart, and the last reading
                // type is exactly "actual".
                var message = ""
                if (!messageSession.loaded) {
                    val currentProperty: Property? = messageSession.getPropertyForConsumer(messagePresenter.consumerId)
                    var register = messagePresenter.register
                    val checker = messagePresenter.meterReadingChecker
                    if (currentProperty != null && (register != null || currentProperty.firstMeterRegister != null)) {
                        val lastReadingType: String?
                        if (register != null) {
                            lastReadingType = register.lastReadingType
                        } else {
                            val firstMeterRegister = currentProperty.firstMeterRegister
                            lastReadingType = firstMeterRegister?.lastReadingType
                        }
                        // A null daysSinceReading means no reading age is known, and then timeAgo
                        // stays null as well.
                        val daysSinceReading: Long? = MeterReadingChecker.getDaysSinceLastReading(checker, currentProperty)
                        val timeAgo: String?
                        if (daysSinceReading != null) {
                            if (register == null) {
                                register = currentProperty.firstMeterRegister
                            }
                            val lastReading: MeterReading = register!!.lastReading!!
                            // timeSinceReading is counted in seconds; for example, 172800 becomes
                            // a two-day Duration for the formatter.
                            val duration = Duration.ofSeconds(lastReading.timeSinceReading)
                            timeAgo = checker.timeAgoFormatter.format(duration)
                        } else {
                            timeAgo = null
                        }
                        if (currentProperty.isSmartMeter && lastReadingType == "actual") {
                            val context = checker.context
                            // The checks run in order: no age, then at least the first integer
                            // limit, then at most smart_meter_threshold, then anything between. An
                            // age that meets both limits therefore takes the first-limit message,
                            // because that check comes first.
                            if (daysSinceReading == null) {
                                message = context.getString(2131887085)
                            } else if (daysSinceReading >= context.resources.getInteger(2131427350)) {
                                message = context.getString(2131887082, timeAgo)
                            } else if (daysSinceReading <= context.resources.getInteger(R.integer.smart_meter_threshold)) {
                                message = context.getString(2131887083, timeAgo)
                            } else {
                                message = context.getString(2131887084, timeAgo)
                            }
                        }
                    }
                }

                val iconPresenter = fragment.presenter
                val iconSession = iconPresenter.session
                val drawable: Drawable?
                if (iconSession.loaded) {
                    drawable = null
                } else {
                    val currentProperty: Property? = iconSession.getPropertyForConsumer(iconPresenter.consumerId)
                    val register = iconPresenter.register
                    drawable = iconPresenter.meterReadingChecker.getRegisterIndicator(currentProperty, register).first as Drawable?
                }

                // The status row appears only when both a message and an icon exist. Otherwise
                // estimateContainer is hidden and the earlier text is left untouched.
                val showStatus = !(message.isEmpty() || drawable == null)
                if (showStatus) {
                    fragment.estimateStatusText.setText(message)
                    fragment.estimateStatusText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                }
                fragment.estimateContainer.visibility = if (showStatus) View.VISIBLE else View.GONE
            } else {
                // Without a meter, both the estimate view and the status text are hidden.
                fragment.estimateView.visibility = View.GONE
                fragment.estimateStatusText.visibility = View.GONE
            }
            // Runs last, after all visibility is settled, passing along any pending reading the
            // presenter holds.
            presenter.bindRegister(presenter.register, presenter.pendingReading)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.usage_view -> {
                val presenter = presenter
                // The utility type comes from the selected account's property for this consumer,
                // which is looked up with the flag true.
                val utilityType = presenter.session.getSelectedAccount()
                        .getProperty(presenter.consumerId, true).utilityType
                // Forwarded to the host activity captured in onAttach.
                presenter.fragment.listener.onUtilityTypeSelected(utilityType)
            }
            R.id.button_submit -> {
                val presenter = presenter
                val reading = dialTumbler.reading
                // The dial string is compared as text with formattedEstimatedValue, so only an
                // exact match of the formatted value opens the dialog.
                if (reading.equals(presenter.register!!.formattedEstimatedValue)) {
                    // An unchanged estimate needs confirmation before it is submitted
                    presenter.analytics.trackEvent("Submitted value didn't change from estimate")
                    val fragment = presenter.fragment
                    // SubmitReadingCallback receives the fragment and the entered reading, so the
                    // dialog's outcome can act on that same value.
                    DialogUtils.showDialog(fragment.activity, -1, 2131886410, 2131887282, 2131886871,
                            2131886280, SubmitReadingCallback(fragment, reading))
                } else {
                    // A changed value is submitted straight away, with the flag true.
                    presenter.submitReading(reading, true)
                }
            }
            R.id.button_balance -> {
                val fragment = presenter.fragment
                fragment.analytics.trackEvent("Button to Balance from Submit meter read")
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing home activity in the task and clears
                // what sits above it, instead of stacking another copy.
                fragment.startActivity(HomeActivity.createIntentForSection(fragment.requireActivity(), R.id.usage)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
            }
            R.id.button_insights -> {
                val fragment = presenter.fragment
                fragment.analytics.trackEvent("Button to Insights from Submit meter read")
                fragment.startActivity(HomeActivity.createIntentForSection(fragment.requireActivity(), R.id.insights)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
            }
            R.id.button_daily_usage -> {
                val fragment = presenter.fragment
                fragment.analytics.trackEvent("Button to Daily Usage from Submit meter read page")
                fragment.startActivity(HomeActivity.createIntentForSection(fragment.requireActivity(), R.id.daily_usage)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                // Only the daily usage shortcut also finishes the host activity.
                fragment.activity!!.finish()
            }
        }
    }

    /**
     * Get notified of user interaction on child views.
     */
    interface DataEntryListener {
        /**
         * Called when the utility type view is clicked.
         *
         * @param utilityType the utility type of the current property
         */
        fun onUtilityTypeSelected(utilityType: String?)

        /**
         * @param register     the register that the reading is for.
         * @param meterReading the entered reading
         */
        fun onReadingReady(register: MeterRegister, meterReading: String)

        fun onFinished()
    }
}
