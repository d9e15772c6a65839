/*
 * Shows the result of a submitted meter reading in one of three forms: an error hint, a plain
 * impact message, or a summary that compares the period's projected total and average daily units
 * with the values from before the reading. onCreate reads the old values from arguments or saved
 * state, injects dependencies and copies the values into the injected MeterReadingDoneState.
 * onViewCreated binds the views. onActivityCreated then reads that state to choose which sections
 * are visible. Button taps go to the host's ActionListener, and onSaveInstanceState writes the
 * same keys that onCreate reads, so a recreated fragment rebuilds the same screen.
 */
package nz.co.alvorio.android.ui.meter

import analytics.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.view.ViewCompat
import dates.DateUtils2
import res.DrawableLoader
import modules.SwitchAccountModule
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.MoneyFormats
import nz.co.alvorio.android.ui.BaseFragment
import nz.co.alvorio.android.ui.DemoDialogFragment
import nz.co.alvorio.android.ui.widget.overrides.Button
import nz.co.alvorio.android.ui.widget.overrides.TextView
import nz.co.alvorio.android.util.BottomInsetListener
import nz.co.alvorio.android.util.CompoundDrawableUtils
import meter.MeterReadingDoneState
import java.util.Locale
import javax.inject.Inject

/**
 * Displays a confirmation of the submitted meter reading along with its impact
 * on the anticipated total bill.
 */
class MeterReadingDoneFragment : BaseFragment(), View.OnClickListener {
    @Inject
    lateinit var analytics: AnalyticsTracker

    /**
     * When this is non-null, the screen shows only this text and hides the summary sections and
     * both secondary buttons.
     */
    var impactMessage: String? = null

    /**
     * Filled in onCreate after injection; onActivityCreated reads the values back from here rather
     * than from the fragment's own fields.
     */
    @Inject
    lateinit var state: MeterReadingDoneState

    var consumerId: Int = 0
    /**
     * Copied into state.exception in onCreate, so a true value selects the error-hint branch in
     * onActivityCreated.
     */
    var isPending: Boolean = false
    /**
     * These are the values from before the reading. onCreate stores rounded copies in state, with
     * cost to two decimals and daily units to one, and the change comparisons use those copies.
     */
    var oldDailyUnits: Float = 0.toFloat()
    var oldTotalCost: Float = 0.toFloat()

    /**
     * Assigned in onAttach from the host context.
     */
    lateinit var listener: ActionListener
    /**
     * The view fields are assigned in onViewCreated, which runs before onActivityCreated reads
     * them.
     */
    lateinit var messageText: TextView
    lateinit var totalLabel: TextView
    lateinit var totalValueText: TextView
    lateinit var totalChangeText: TextView
    lateinit var dailyUnitsValueText: TextView
    lateinit var dailyUnitsLabel: TextView
    lateinit var dailyUnitsChangeText: TextView
    lateinit var periodLabel: TextView
    lateinit var summarySection: View
    lateinit var totalSection: View
    lateinit var dailyUnitsSection: View
    lateinit var changeSection: View
    lateinit var summaryView: View
    lateinit var actionButton: Button
    lateinit var primaryButton: View
    lateinit var secondaryButton: View

    override fun getLayoutId(): Int = R.layout.fragment_meter_reading_done

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Inside this block, names that state declares, such as exception, impactMessage,
        // consumerId and the old values, resolve to state before the fragment's own fields.
        with(state) {
            // Branches are checked in order: the error hint wins over an impact message, and an
            // impact message wins over the period summary.
            when {
                exception -> {
                    analytics.trackEvent("Meter reading sent and exception raised", "Meter reading sent and exception raised")
                    messageText.visibility = View.VISIBLE
                    messageText.setText(R.string.meter_reading_send_error_hint)
                    summarySection.visibility = View.GONE
                }
                impactMessage != null -> {
                    messageText.visibility = View.VISIBLE
                    messageText.text = impactMessage
                    periodLabel.visibility = View.GONE
                    summaryView.visibility = View.GONE
                    dailyUnitsChangeText.visibility = View.GONE
                    dailyUnitsChangeText.visibility = View.GONE
                    totalChangeText.visibility = View.GONE
                    totalSection.visibility = View.GONE
                    dailyUnitsSection.visibility = View.GONE
                    changeSection.visibility = View.GONE
                    primaryButton.visibility = View.GONE
                    secondaryButton.visibility = View.GONE
                }
                else -> {
                    val account = session.selectedAccount
                    val accountExperience = account?.experience
                    val accountReviews = account?.accountReviews

                    // Locate the current period, or the next one when an auto purchase is pending
                    val currentPeriod = if (account != null && accountReviews != null && !accountReviews.isEmpty()) {
                        // For example, if the current period is 7 and an auto purchase is pending
                        // on it, period 8 is shown instead. If that lookup yields null, the
                        // no-data message below appears.
                        accountReviews.currentPeriod().let { period ->
                            if (period.isAutoPurchasePending) accountReviews.find(period.periodId + 1) else period
                        }
                    } else null

                    // If we're able to display data for the period, display it
                    if (currentPeriod != null) {
                        // For the smoothpay experience the total cost fields are hidden, and only
                        // the daily units are compared.
                        if (accountExperience == "smoothpay") {
                            totalLabel.visibility = View.GONE
                            totalValueText.visibility = View.GONE
                            totalChangeText.visibility = View.GONE
                        } else {
                            // Rounding through a two-decimal string puts the new total at the same
                            // precision as the rounded old cost, so 123.456 becomes 123.46 and
                            // equals an old value of 123.46. Locale.UK keeps '.' as the decimal
                            // separator, which lets toFloat parse the string.
                            val total = String.format(Locale.UK, "%.2f", currentPeriod.totalValue).toFloat()
                            val periodStart = currentPeriod.startDate
                            val periodEnd = currentPeriod.endDate
                            val changed = total != oldTotalCost
                            messageText.visibility = View.VISIBLE
                            // Picks the impact or the no-impact text and fills in the period's
                            // start and end dates.
                            messageText.text = getString(if (changed) R.string.meter_reading_impact_message else R.string.meter_reading_no_impact_message, DateUtils2.formatDate(periodStart), DateUtils2.formatDate(periodEnd))
                            if (total != oldTotalCost) {
                                // The icon shows the direction of change and the text shows the
                                // old cost. For example, an old cost of 100.00 and a new total of
                                // 112.50 give the increase icon next to 100.00.
                                val direction = if (total > oldTotalCost) R.drawable.ic_impact_increase else R.drawable.ic_impact_decrease
                                totalChangeText.setCompoundDrawablesWithIntrinsicBounds(direction, 0, 0, 0)
                                CompoundDrawableUtils.contactsListener(activity, totalChangeText)
                                totalChangeText.text = getString(R.string.meter_reading_impact_cost, MoneyFormats.DECIMAL_CURRENCY.format(oldTotalCost))
                            } else {
                                totalChangeText.visibility = View.GONE
                            }
                            totalValueText.text = MoneyFormats.DECIMAL_CURRENCY.format(total)
                            totalSection.visibility = View.VISIBLE
                            dailyUnitsSection.visibility = View.VISIBLE
                            changeSection.visibility = View.VISIBLE
                        }

                        // Rounded to one decimal like state.oldDailyUnits, so a period average of
                        // 12.34 and an old value of 12.3 count as unchanged.
                        val avgDaily = String.format(Locale.UK, "%.1f", currentPeriod.averageUnitsPerDay).toDouble()

                        // The !! throws if no account is selected at this point.
                        val property = session.selectedAccount!!.findActiveProperty(consumerId)
                        val register = property.firstMeterRegister
                        val unitDescriptionText = registerUnit.getUnitLabel(account)
                        // Follows the same pattern as the total: an icon for the direction and
                        // text with the old value and unit label, or the change line is hidden
                        // when the values are equal.
                        if (avgDaily != oldDailyUnits) {
                            val direction = if (avgDaily > oldDailyUnits) R.drawable.ic_impact_increase else R.drawable.ic_impact_decrease
                            dailyUnitsChangeText.setCompoundDrawablesWithIntrinsicBounds(direction, 0, 0, 0)
                            CompoundDrawableUtils.contactsListener(activity, dailyUnitsChangeText)
                            dailyUnitsChangeText.text = getString(R.string.meter_reading_impact_units, oldDailyUnits.toFloat(), unitDescriptionText)
                        } else {
                            dailyUnitsChangeText.visibility = View.GONE
                        }
                        dailyUnitsValueText.text = MoneyFormats.DECIMAL_ONE_PLACE.format(avgDaily)
                        dailyUnitsLabel.setFormattedText(R.string.meter_reading_summary_daily_avg_units, unitDescriptionText)
                    } else {
                        // No period data available: show a message instead of the summary
                        messageText.visibility = View.VISIBLE
                        messageText.setText(R.string.meter_reading_no_account_reviews_message)
                        totalSection.visibility = View.GONE
                        dailyUnitsSection.visibility = View.GONE
                        changeSection.visibility = View.GONE
                    }
                }
            }
            // Runs after whichever branch was taken. For smoothpay the action button becomes an
            // archive button, and its click still goes to onPrimaryActionClicked.
            if (session.selectedAccount?.experience == "smoothpay") {
                actionButton.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.ic_menu_archive), null, null, null)
                actionButton.setText(R.string.action_archive)
            }
            // The help menu is offered only once the session reports that it has loaded.
            if (session.loaded) {
                setHasOptionsMenu(true)
            } else {
                setHasOptionsMenu(false)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The host must implement ActionListener; otherwise attaching fails with a
            // ClassCastException that names the missing interface.
            listener = context as ActionListener
        } catch (e: ClassCastException) {
            throw ClassCastException(context.toString() + " must implement " + ActionListener::class.java.simpleName)
        }

    }

    override fun onClick(v: View) {
        // Routes by view id: action_button calls onPrimaryActionClicked, primary_action calls
        // onSecondaryActionClicked and secondary_action calls onTertiaryActionClicked.
        when (v.id) {
            R.id.primary_action -> listener.onSecondaryActionClicked()
            R.id.secondary_action -> listener.onTertiaryActionClicked()
            R.id.action_button -> listener.onPrimaryActionClicked()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args: Bundle
        // Saved state takes precedence when the fragment is recreated. A first creation needs
        // arguments, and the !! throws without them.
        if (savedInstanceState != null) {
            args = savedInstanceState
        } else {
            args = arguments!!
        }

        // Missing keys read as 0, false or null, so an absent impact message leads to the summary
        // branch.
        consumerId = args.getInt("arg_consumer_id")
        isPending = args.getBoolean("arg_is_pending")
        oldTotalCost = args.getFloat("arg_old_total_cost")
        oldDailyUnits = args.getFloat("arg_old_daily_units")
        impactMessage = args.getString("arg_impact_message")
        // This call fills the lateinit state field, so it must run before state is written below.
        alvorioApplication.component.plus(SwitchAccountModule(this)).inject(this)
        state.exception = isPending
        // Stored rounded so that the comparisons in onActivityCreated use the same precision as
        // the newly rounded period values.
        state.oldTotalCost = String.format(Locale.UK, "%.2f", oldTotalCost).toFloat()
        state.oldDailyUnits = String.format(Locale.UK, "%.1f", oldDailyUnits).toDouble()
        state.impactMessage = impactMessage
        state.consumerId = consumerId
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.help, menu)
        val item = menu.findItem(R.id.menu_help)
        if (item != null) {
            // The icon is loaded with the activity's theme.
            val iconDrawable = DrawableLoader.load(R.drawable.ic_menu_help, activity!!.theme, resources)
            item.icon = iconDrawable
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_help -> {
                analytics.trackScreen("Meter Read Tutorial")
                // Logs the tutorial screen, then shows a dialog built from paired arrays of images
                // and texts.
                DemoDialogFragment.newInstance(R.array.meter_reading_tutorial_images, R.array.meter_reading_tutorial_texts, "Meter Read Tutorial").showFromActivity(activity)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys match the ones onCreate reads. The unrounded field values are saved here, and
        // onCreate rounds them again.
        outState.putInt("arg_consumer_id", consumerId)
        outState.putBoolean("arg_is_pending", isPending)
        outState.putFloat("arg_old_total_cost", oldTotalCost)
        outState.putFloat("arg_old_daily_units", oldDailyUnits)
        outState.putString("arg_impact_message", impactMessage)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isViewCreated = true
        // Pads the scroll view for the bottom window inset.
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById<View>(R.id.scroll_view), BottomInsetListener(true))
        messageText = view.findViewById<View>(R.id.message) as TextView
        totalLabel = view.findViewById<View>(R.id.label_total) as TextView
        totalValueText = view.findViewById<View>(R.id.value_total) as TextView
        totalChangeText = view.findViewById<View>(R.id.change_total) as TextView
        dailyUnitsValueText = view.findViewById<View>(R.id.value_daily_units) as TextView
        dailyUnitsLabel = view.findViewById<View>(R.id.label_daily_units) as TextView
        dailyUnitsChangeText = view.findViewById<View>(R.id.change_daily_units) as TextView
        periodLabel = view.findViewById<View>(R.id.period) as TextView
        summarySection = view.findViewById(R.id.summary)
        totalSection = view.findViewById(R.id.section_total)
        dailyUnitsSection = view.findViewById(R.id.section_daily_units)
        changeSection = view.findViewById(R.id.section_change)
        summaryView = view.findViewById(R.id.summary_card)
        actionButton = view.findViewById<View>(R.id.action_button) as Button
        // All three buttons share onClick, which tells them apart by id.
        actionButton.setOnClickListener(this)
        primaryButton = view.findViewById(R.id.primary_action)
        primaryButton.setOnClickListener(this)
        secondaryButton = view.findViewById(R.id.secondary_action)
        secondaryButton.setOnClickListener(this)
    }

    /**
     * Implemented by the host activity and called from onClick.
     */
    interface ActionListener {
        fun onPrimaryActionClicked()
        fun onSecondaryActionClicked()
        fun onTertiaryActionClicked()
    }
}
