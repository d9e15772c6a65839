/*
 * Side navigation drawer built as a ListFragment whose list has no rows of its own: every menu
 * item lives in an inflated header or footer view. Each Button found in the header sends its view
 * id to the host activity through OnMenuItemSelectedListener. Dependencies come from the inject
 * call in onAttach, which runs before onViewCreated reads config. onViewCreated finds the views,
 * gives them state-selector icons and sets their first visibilities. After that, the presenter is
 * subscribed in onResume and unsubscribed in onPause, and it drives the NavigationDrawerView
 * callbacks that change texts, balances and which items show.
 */
package nz.co.alvorio.android.ui.widget.sidenavigation

import compat.ColorCompat
import meterreading.MeterReadingChecker
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.TextView.BufferType
import androidx.fragment.app.ListFragment
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.MoneyFormats
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.module.NavigationDrawerModule
import nz.co.alvorio.android.presenter.NavigationDrawerPresenter
import nz.co.alvorio.android.ui.text.FontManager
import nz.co.alvorio.android.ui.view.AccountSelectorOverviewView
import nz.co.alvorio.android.ui.widget.overrides.TextView
import nz.co.alvorio.android.util.AndroidUtils
import nz.co.alvorio.android.util.StateDrawables
import org.threeten.bp.Duration
import org.threeten.bp.LocalDate
import app.ui.sidenav.RelativeTimeFormatter
import navigation.NavigationDrawerView
import nz.co.alvorio.android.model.Account
import nz.co.alvorio.android.model.Customer

class NavigationDrawerFragment : ListFragment(), View.OnClickListener, NavigationDrawerView {
    /**
     * These lateinit fields must be set before first use. The inject(this) call in onAttach is the
     * only place in this class that can set them; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: NavigationDrawerPresenter
    lateinit var config: UserSession
    lateinit var fontManager: FontManager
    lateinit var durationFormatter: RelativeTimeFormatter
    lateinit var accountStatus: MeterReadingChecker

    /**
     * Holds the host context once onAttach has checked that it implements the interface.
     */
    var listener: OnMenuItemSelectedListener? = null

    // Header.
    var greetingView: TextView? = null
    /**
     * The header views stay null until onViewCreated looks them up, and stay null if the layout
     * lacks the id. Callbacks reach them through ?. and skip the update when a view is absent.
     */
    var balanceView: TextView? = null

    var userNameView: TextView? = null
    var lastUpdatedView: Button? = null
    var referFriendButton: Button? = null
    var topUpButton: Button? = null
    var accountSectionView: View? = null

    var balanceButton: Button? = null
    var helpButton: Button? = null
    var settingsButton: Button? = null

    /**
     * Two paths write this button's visibility: show/hidePrimarySection and
     * show/hideMovingHousesButton. Whichever runs last decides what shows.
     */
    var headerButton: Button? = null
    var customerNameView: TextView? = null

    // Menu buttons.
    var autoPayButton: Button? = null
    var rewardsButton: Button? = null
    var inviteButton: Button? = null
    var supportButton: Button? = null
    var statementButton: Button? = null
    var plansButton: Button? = null
    var pointsButton: Button? = null
    var payButton: Button? = null
    var billsButton: Button? = null
    var usageButton: Button? = null
    var switchAccountButton: Button? = null
    var addPropertyButton: Button? = null
    var addAccountButton: Button? = null
    var bottomButton: Button? = null
    var profileButton: Button? = null
    var feedbackButton: Button? = null

    // Footer.
    var footerView: View? = null

    var topDividerView: View? = null
    /**
     * Toggled together with headerButton by show/hidePrimarySection.
     */
    var bottomDividerView: View? = null
    /**
     * Found in the fragment's root view rather than the list header, as are feedbackButton, the
     * dividers and promoView.
     */
    var accountSelectorView: AccountSelectorOverviewView? = null
    var promoView: View? = null

    public override fun onAttach(context: Context) {
        super.onAttach(context)

        // Injection runs first, so presenter, config and the formatters exist for every later
        // lifecycle step. The module receives both this fragment and its activity.
        val applicationContext = context.applicationContext as AlvorioApplication
        applicationContext.component.navigationDrawerComponent(NavigationDrawerModule(this, activity)).inject(this)

        // A host without the listener makes attaching fail at once, with the host class named in
        // the message. Without this check the failure would come later, on the first click.
        if (context !is OnMenuItemSelectedListener) {
            throw ClassCastException(context.javaClass.simpleName + " must implement " + OnMenuItemSelectedListener::class.java.simpleName)
        }

        listener = context
    }

    /**
     * The clicked view's id serves as the menu item id. The !! relies on onAttach having set
     * listener before any view could exist.
     */
    override fun onClick(v: View) {
        listener!!.onMenuItemSelected(v.id)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with subscribe in onResume, so presenter updates reach this view only while it is
        // resumed; the two calls must stay balanced.
        presenter.subscriptions.unsubscribe()
    }

    override fun onResume() {
        super.onResume()
        presenter.subscriptions.subscribe(presenter)

        // This is re-read on every resume, so a changed setting takes effect the next time the
        // drawer resumes. presenter.view is cast back to this class, so the cast throws if the
        // presenter holds any other view type.
        val drawableSection = presenter.settings.showPropertySection
        val section = presenter.view as NavigationDrawerFragment
        if (drawableSection) showPrimarySection(section) else hidePrimarySection(section)

    }

    /**
     * Acts on the fragment passed in, not on this. Views that have not been found yet are skipped,
     * so calling this before onViewCreated does nothing.
     */
    fun hidePrimarySection(section: NavigationDrawerFragment) {
        with(section) {
            if (headerButton != null) {
                headerButton!!.visibility = View.GONE
            }
            if (bottomDividerView != null) {
                bottomDividerView!!.visibility = View.GONE
            }
        }
    }

    /**
     * Mirror of hidePrimarySection: the same two views, made visible.
     */
    fun showPrimarySection(section: NavigationDrawerFragment) {
        with(section) {
            if (headerButton != null) {
                headerButton!!.visibility = View.VISIBLE
            }
            if (bottomDividerView != null) {
                bottomDividerView!!.visibility = View.VISIBLE
            }
        }
    }

    // The account overview sits above the list, outside the header whose Buttons all report to onClick.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_navigation_drawer, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // listView creates the list if needed, because the list's header and footer are added
        // right after.
        with(listView) {
            // A transparent cache colour hint and disabled header and footer dividers keep the
            // list from painting its own background or separators around the header and footer.
            setCacheColorHint(requireContext().getColor(android.R.color.transparent))
            setHeaderDividersEnabled(false)
            setFooterDividersEnabled(false)
            val header = View.inflate(activity, R.layout.fragment_navigation_drawer_header, null)
            headerButton = header.findViewById(R.id.button_header)
            addHeaderView(header)
            // attachClickListeners walks the whole header, so any Button added to the header
            // layout reports to onClick with no extra wiring.
            if (header is ViewGroup) {
                attachClickListeners(header)
            }
            userNameView = header.findViewById(R.id.text_user_name)
            greetingView = header.findViewById(R.id.label_greeting)
            balanceView = header.findViewById(R.id.text_balance)
            customerNameView = header.findViewById(R.id.text_customer_name)

            balanceButton = header.findViewById(R.id.button_balance)
            helpButton = header.findViewById(R.id.button_help)
            settingsButton = header.findViewById(R.id.button_settings)
            lastUpdatedView = header.findViewById(R.id.button_last_updated)
            referFriendButton = header.findViewById(R.id.button_refer_friend)
            topUpButton = header.findViewById(R.id.button_top_up)
            accountSectionView = header.findViewById(R.id.account_section)
            supportButton = header.findViewById(R.id.button_support)
            plansButton = header.findViewById(R.id.button_plans)
            autoPayButton = header.findViewById(R.id.button_auto_pay)
            rewardsButton = header.findViewById(R.id.button_rewards)
            inviteButton = header.findViewById(R.id.button_invite)
            pointsButton = header.findViewById(R.id.button_points)
            statementButton = header.findViewById(R.id.button_statement)
            payButton = header.findViewById(R.id.button_pay)
            billsButton = header.findViewById(R.id.button_bills)
            usageButton = header.findViewById(R.id.button_usage)
            switchAccountButton = header.findViewById(R.id.button_switch_account)
            addPropertyButton = header.findViewById(R.id.button_add_account)
            addAccountButton = header.findViewById(R.id.button_add_account_menu_item)
            bottomButton = header.findViewById(R.id.button_menu_item_bottom)
            profileButton = header.findViewById(R.id.button_profile)

            // The field names need this@ because inside with(listView) the bare names could
            // resolve to the ListView's own members.
            this@NavigationDrawerFragment.accountSelectorView = view.findViewById(R.id.view_account_overview)
            this@NavigationDrawerFragment.feedbackButton = view.findViewById(R.id.button_feedback)

            this@NavigationDrawerFragment.topDividerView = view.findViewById(R.id.view_top_divider)
            this@NavigationDrawerFragment.bottomDividerView = view.findViewById(R.id.view_bottom_divider)

            this@NavigationDrawerFragment.promoView = view.findViewById(R.id.relativeLayout_promo)

            // Apply dynamic icons.
            setButtonIcon(topUpButton, R.drawable.ic_button_top_up, R.drawable.ic_button_top_up_selected)
            // Items set through setButtonIconWithArrow also get a forward arrow at their end. The
            // others get only the state-selector icon at their start.
            setButtonIconWithArrow(autoPayButton, R.drawable.ic_button_auto_pay, R.drawable.ic_button_auto_pay_selected)
            setButtonIcon(lastUpdatedView, R.drawable.ic_button_last_updated, R.drawable.ic_button_last_updated_selected)
            setButtonIcon(rewardsButton, R.drawable.ic_button_rewards, R.drawable.ic_button_rewards_selected)
            balanceButton?.let { setButtonIcon(it, R.drawable.ic_button_account, R.drawable.ic_button_account_selected) }
            helpButton?.let { setButtonIcon(it, R.drawable.ic_button_account, R.drawable.ic_button_account_selected) }
            setButtonIcon(settingsButton, R.drawable.ic_button_account, R.drawable.ic_button_account_selected)
            setButtonIcon(referFriendButton, R.drawable.ic_button_refer_friend, R.drawable.ic_button_refer_friend_selected)
            setButtonIcon(inviteButton, R.drawable.ic_button_invite, R.drawable.ic_button_invite_selected)
            setButtonIconWithArrow(plansButton, R.drawable.ic_button_invite, R.drawable.ic_button_invite_selected)
            setButtonIconWithArrow(supportButton, R.drawable.ic_button_support, R.drawable.ic_button_support_selected)
            setButtonIcon(pointsButton, R.drawable.ic_button_points, R.drawable.ic_button_points_selected)
            setButtonIcon(payButton, R.drawable.ic_button_pay, R.drawable.ic_button_pay_selected)
            setButtonIcon(billsButton, R.drawable.ic_button_bills, R.drawable.ic_button_bills_selected)
            setButtonIcon(usageButton, R.drawable.ic_button_usage, R.drawable.ic_button_usage_selected)
            setButtonIcon(headerButton, R.drawable.ic_button_power_property, R.drawable.ic_button_power_property_selected)
            setButtonIcon(switchAccountButton, R.drawable.ic_button_add_property, R.drawable.ic_button_add_property_selected)
            setButtonIcon(addPropertyButton, R.drawable.ic_button_add_property, R.drawable.ic_button_add_property_selected)
            setButtonIcon(addAccountButton, R.drawable.ic_button_add_property, R.drawable.ic_button_add_property_selected)
            setButtonIcon(bottomButton, R.drawable.ic_button_change_password, R.drawable.ic_button_change_password_selected)
            setButtonIcon(profileButton, R.drawable.ic_button_change_password, R.drawable.ic_button_change_password_selected)
            setButtonIcon(statementButton, R.drawable.ic_account_statements, R.drawable.ic_account_statements_selected)
            // The feedback item passes the same drawable for both states, so its icon stays the
            // same when the item is selected.
            setButtonIconWithArrow(feedbackButton, R.drawable.ic_feedback_24dp, R.drawable.ic_feedback_24dp)

            // For a loaded session, the items hidden here are replaced by the invite item and the
            // account-section dividers. These are only starting values: presenter callbacks such
            // as showEligibilityItem, the payment-item methods or showReferralBonus can change
            // them later.
            if (config.loaded) {
                rewardsButton?.visibility = View.GONE
                referFriendButton?.visibility = View.GONE
                pointsButton?.visibility = View.GONE
                statementButton?.visibility = View.GONE
                payButton?.visibility = View.GONE
                usageButton?.visibility = View.GONE
                header.findViewById<View>(R.id.view_account_section_divider_top).visibility = View.VISIBLE
                header.findViewById<View>(R.id.view_account_section_divider_bottom).visibility = View.VISIBLE

                inviteButton?.visibility = View.VISIBLE
                header.findViewById<View>(R.id.button_invite).setOnClickListener(this@NavigationDrawerFragment)
                // The app name is formatted into the invite template.
                inviteButton?.text = getString(R.string.menu_item_invite, getString(R.string.app_name))

                switchAccountButton?.visibility = View.GONE
                addPropertyButton?.visibility = View.GONE
                addAccountButton?.visibility = View.GONE
                profileButton?.visibility = View.GONE

                // The plans item shows only while its label resource is non-blank, so a resource
                // variant can drop the item by leaving that string blank.
                plansButton?.visibility = if (getString(R.string.see_our_plans_menu_item).isNotBlank()) View.VISIBLE else View.GONE
                autoPayButton?.visibility = View.GONE

                // One boolean resource drives both the bills item and the promo view.
                val visibility = if (!this@NavigationDrawerFragment.resources.getBoolean(R.bool.offer_real_time_bills)) View.GONE else View.VISIBLE

                billsButton?.visibility = visibility
                promoView?.visibility = visibility
            }

            val footerView = View.inflate(activity, R.layout.fragment_navigation_drawer_footer, null)
            // Passing false for isSelectable stops the list from treating the footer as a
            // clickable row.
            addFooterView(footerView, null, false)
            // The country code chooses the confidentiality template. Only the non-"nz" template
            // receives the current year, taken from LocalDate.now().
            if ("nz" == getString(R.string.shared_country_code)) {
                (footerView.findViewById<View>(R.id.text_confidentiality_notice) as TextView).setFormattedText(R.string.template_confidentiality_notice_co, getString(R.string.app_name))
            } else {
                (footerView.findViewById<View>(R.id.text_confidentiality_notice) as TextView).setFormattedText(R.string.template_confidentiality_notice, getString(R.string.app_name), LocalDate.now().year.toString())
            }
            // The empty-string concatenation means a null version name would show as the text
            // "null" instead of throwing.
            val str = "" + AndroidUtils.getAppVersionName(view.context)
            (footerView.findViewById<View>(R.id.text_version_footer) as TextView).setFormattedText(R.string.demo_version, str)
            // The local footerView shadows the field, so this@ is needed to store the footer's
            // inner view_powerswitch child, which is hidden just below.
            this@NavigationDrawerFragment.footerView = footerView.findViewById(R.id.view_powerswitch)

            // These run after the loaded branch and apply whatever the session state, so these
            // items always start hidden. Of them, only switchAccountButton can be shown again
            // later, through showAccountSwitcher.
            switchAccountButton?.visibility = View.GONE
            addPropertyButton?.visibility = View.GONE
            addAccountButton?.visibility = View.GONE
            profileButton?.visibility = View.GONE
            this@NavigationDrawerFragment.footerView?.visibility = View.GONE
            bottomButton?.visibility = View.GONE
            supportButton?.visibility = View.GONE
        }
        // The drawer has no rows of its own: an empty adapter shows the list with its header and footer.
        listAdapter = ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1)
    }


    /**
     * Depth-first walk over the view tree. Every Button at any depth gets this fragment as its
     * click listener, and nested ViewGroups are searched recursively.
     */
    fun attachClickListeners(viewGroup: ViewGroup) {
        for (i in 0 until viewGroup.childCount) {
            val childAt = viewGroup.getChildAt(i)
            val childView = childAt
            if (childView is Button) {
                childView.setOnClickListener(this)
            }
            if (childAt is ViewGroup) {
                attachClickListeners(childAt)
            }
        }
    }



    /**
     * A null button is ignored. The start drawable is the state selector and the end drawable is
     * the arrow. The arrow is loaded through requireContext(), so this must run while the fragment
     * is attached.
     */
    fun setButtonIconWithArrow(button: Button?, iconRes: Int, selectedIconRes: Int) {
        if (button == null) {
            return
        }
        button.setCompoundDrawablesWithIntrinsicBounds(
            StateDrawables.createSelectorDrawable(button.context, iconRes, selectedIconRes),
            null,
            requireContext().getDrawable(R.drawable.ic_arrow_forward),  // Add the arrow drawable here
            null
        )
    }

    /**
     * Indicate the user's balance is loading.
     */
    fun showLoadingMessage() {
        // The !! means this must not be called before onViewCreated has found the view.
        lastUpdatedView!!.setText(R.string.text_loading)
    }

    /**
     * Indicate when the balance was last updated.
     */
    fun showLastUpdated(duration: Duration) {
        // The duration is formatted first, then placed into the last-updated template through the
        // formatter's own context.
        val relativeTime = durationFormatter.context.getString(R.string.template_last_updated, durationFormatter.format(duration))
        if (lastUpdatedView != null) {
            // The message is the relative time alone, so the styled span covers all of it.
            lastUpdatedView!!.setText(relativeTime, BufferType.SPANNABLE)
            val spannable = lastUpdatedView!!.text as Spannable
            val min = 0
            val max = min + relativeTime.length
            // The text turns to the overdue colour whenever the checker reports an overdue
            // reading; otherwise it uses the default turquoise colour.
            val color = if (accountStatus.hasOverdueReading()) R.color.overdue else R.color.hype_turquoise
            val regular = fontManager.loadTypeface(FontManager.Font.Regular)
            // All three spans cover 0 to the length of relativeTime; a 20-character message, for
            // example, is styled across 0..20.
            spannable.setSpan(CustomTypefaceSpan(regular), min, max, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ForegroundColorSpan(requireActivity().getColor(color)), min, max, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(RelativeSizeSpan(0.8f), min, max, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Indicate what bonus can be earned by referring a friend.
     */
    override fun showReferralBonus(referralBonus: Double) {
        val part1 = getString(R.string.switch_your_mates_menu)
        // The styled range runs from part1's length to the end of the message. It therefore covers
        // the amount only if template_double_string places part1 first. For example, a
        // 14-character label in a 22-character message styles 14..22.
        val offset1 = part1.length
        val amount = MoneyFormats.DECIMAL_CURRENCY_WHOLE.format(referralBonus)
        val message = getString(R.string.template_double_string, part1, amount)
        val offset2 = message.length
        if (referFriendButton != null) {
            referFriendButton!!.setText(message, BufferType.SPANNABLE)
            val spannable = referFriendButton!!.text as Spannable
            val regular = fontManager.loadTypeface(FontManager.Font.Regular)
            spannable.setSpan(CustomTypefaceSpan(regular), offset1, offset2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ForegroundColorSpan(ColorCompat.getColor(requireContext(), R.color.hype_turquoise)), offset1, offset2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(RelativeSizeSpan(0.8f), offset1, offset2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // This re-decides visibility from a boolean resource, so a bonus arriving later can
            // show the item even after onViewCreated hid it for a loaded session.
            referFriendButton!!.visibility = if (referFriendButton!!.resources.getBoolean(R.bool.offer_referral_rewards)) View.VISIBLE else View.GONE
        }
    }

    // Which of the four payment items the account's experience offers; make-payment and payment
    // options share the pay item.
    private var paymentItem = -1

    /**
     * Showing an item makes it the only payment item visible. Hiding clears the choice only when
     * that item is the current one. For example, showShopButton then hideMakePaymentButton leaves
     * paymentItem at 0 and top-up visible; a following hideShopButton sets it to -1 and all three
     * buttons go GONE. Items 2 and 3 both map to payButton.
     */
    private fun showPaymentItem(item: Int, shown: Boolean) {
        if (shown) paymentItem = item else if (paymentItem == item) paymentItem = -1
        topUpButton?.visibility = if (paymentItem == 0) View.VISIBLE else View.GONE
        autoPayButton?.visibility = if (paymentItem == 1) View.VISIBLE else View.GONE
        payButton?.visibility = if (paymentItem == 2 || paymentItem == 3) View.VISIBLE else View.GONE
    }

    override fun showShopButton() = showPaymentItem(0, true)
    override fun hideShopButton() = showPaymentItem(0, false)
    override fun showAdjustPaymentButton() = showPaymentItem(1, true)
    override fun hideAdjustPaymentButton() = showPaymentItem(1, false)
    override fun showMakePaymentButton() = showPaymentItem(2, true)
    override fun hideMakePaymentButton() = showPaymentItem(2, false)
    override fun showPaymentOptionsButton() = showPaymentItem(3, true)
    override fun hidePaymentOptionsButton() = showPaymentItem(3, false)

    override fun showAccountSwitcher() {
        switchAccountButton?.visibility = View.VISIBLE
    }

    override fun hideAccountSwitcher() {
        switchAccountButton?.visibility = View.GONE
    }

    /** Owing: the amount is shown with a minus sign under the owing label. */
    override fun showNegativeBalance(amount: Double, accountNumber: String) {
        // The minus sign is prepended to the formatted amount, so amount must arrive as a positive
        // magnitude or two signs would show.
        greetingView?.setText(R.string.top_menu_overlay_account_balance_owing)
        balanceView?.text = "-" + MoneyFormats.DECIMAL_CURRENCY.format(amount)
        userNameView?.text = accountNumber
    }

    override fun showPositiveBalance(amount: Double, accountNumber: String) {
        greetingView?.setText(R.string.top_menu_overlay_account_balance_credit)
        balanceView?.text = MoneyFormats.DECIMAL_CURRENCY.format(amount)
        userNameView?.text = accountNumber
    }

    override fun showZeroBalance(accountNumber: String) {
        // A zero balance reuses the credit label, with 0.0 formatted like any other amount.
        greetingView?.setText(R.string.top_menu_overlay_account_balance_credit)
        balanceView?.text = MoneyFormats.DECIMAL_CURRENCY.format(0.0)
        userNameView?.text = accountNumber
    }

    override fun showDiscountVouchersBalance(amount: Double) {
        // The label and the formatted amount are joined through the same two-part template that
        // the referral item uses.
        balanceButton?.text = getString(R.string.template_double_string, getString(R.string.balance_button), MoneyFormats.DECIMAL_CURRENCY.format(amount))
    }

    override fun hideDiscountVouchersBalance() {
        // Restores the plain label, dropping any amount added by showDiscountVouchersBalance.
        balanceButton?.setText(R.string.balance_button)
    }

    override fun showCustomerName(name: String) {
        customerNameView?.text = name
    }

    /** Undoes what bindAccount hides for a single account, so a switch shows the selector again. */
    override fun resetAccountDetails() {
        accountSelectorView?.visibility = View.VISIBLE
        accountSelectorView?.binding?.frameLayout?.visibility = View.VISIBLE
    }

    override fun showAccountDetails(account: Account, customer: Customer) {
        // The arguments are passed in the reverse order of this method's parameters: customer
        // first, then account.
        accountSelectorView?.bindAccount(customer, account)
    }

    override fun showMovingHousesButton() {
        // This shares headerButton with show/hidePrimarySection, so the later of the two calls
        // wins.
        headerButton?.visibility = View.VISIBLE
    }

    override fun hideMovingHousesButton() {
        headerButton?.visibility = View.GONE
    }

    override fun showTimeSinceLastReading(duration: Duration) {
        // The view is made visible before its text is filled; showLastUpdated itself skips the
        // text when the view is null.
        lastUpdatedView?.visibility = View.VISIBLE
        showLastUpdated(duration)
    }

    override fun hideTimeSinceLastReading() {
        lastUpdatedView?.visibility = View.GONE
    }

    override fun showEvergenLink() {
        // This view also had its visibility set in onViewCreated from offer_real_time_bills, and
        // this call overrides that.
        promoView?.visibility = View.VISIBLE
    }

    override fun hideEvergenLink() {
        promoView?.visibility = View.GONE
    }

    /** The unread count follows the statements item's label, e.g. "Statements (2)". */
    override fun showUnreadNotificationCount(count: Int) {
        // Any old count is stripped before the new one is appended. With a count of 5, "Statements
        // (2)" becomes "Statements" and then "Statements (5)". A label that itself contains " ("
        // would also be cut at that point.
        statementButton?.let { it.text = it.text.toString().substringBefore(" (") + " ($count)" }
    }

    override fun hideUnreadNotificationCount() {
        statementButton?.let { it.text = it.text.toString().substringBefore(" (") }
    }

    /** Customers who can take or have a time-of-use plan see the plans item. */
    override fun showEligibilityItem() {
        // Overrides the blank-string check applied to this item in onViewCreated.
        plansButton?.visibility = View.VISIBLE
    }

    override fun hideEligibilityItem() {
        plansButton?.visibility = View.GONE
    }

    /**
     * Hides all four referral-related items at once; showReferralBonus can still make
     * referFriendButton visible again afterwards.
     */
    override fun hideReferralSection() {
        referFriendButton?.visibility = View.GONE
        inviteButton?.visibility = View.GONE
        rewardsButton?.visibility = View.GONE
        pointsButton?.visibility = View.GONE
    }

    override fun hideReferralBonus() {
        // Resets the text to the bare label, which drops the bonus amount and its spans;
        // visibility is left unchanged.
        referFriendButton?.setText(R.string.switch_your_mates_menu)
    }

    override fun highlightReferral() {
        // Only the view's selected state changes; the icon's state-selector drawable is what can
        // react to it.
        referFriendButton?.isSelected = true
    }

    override fun unhighlightReferral() {
        referFriendButton?.isSelected = false
    }

    /**
     * The host activity must implement this. It receives the id of the clicked header Button.
     */
    interface OnMenuItemSelectedListener {
        fun onMenuItemSelected(itemId: Int)
    }

    /**
     * The font family passed to the base class is empty and not used. The given Typeface is
     * applied both when drawing and when measuring, so measured widths match what is drawn.
     */
    class CustomTypefaceSpan(private val typeface: Typeface) : TypefaceSpan("") {
        override fun updateDrawState(paint: TextPaint) {
            applyTypeface(paint, typeface)
        }

        override fun updateMeasureState(paint: TextPaint) {
            applyTypeface(paint, typeface)
        }

        companion object {
            fun applyTypeface(paint: TextPaint, typeface: Typeface) {
                // Styles the old typeface had but the new one lacks are faked. For example, old
                // BOLD (1) with new NORMAL (0) gives need 1, so fake bold is switched on; old BOLD
                // with new BOLD gives need 0. A paint without a typeface counts as style 0, so
                // nothing is faked.
                val oldStyle = paint.typeface?.style ?: 0
                val need = oldStyle and typeface.style.inv()
                if (need and Typeface.BOLD != 0) {
                    paint.isFakeBoldText = true
                }
                if (need and Typeface.ITALIC != 0) {
                    paint.textSkewX = -0.25f
                }
                paint.typeface = typeface
            }
        }
    }


    companion object {
        /**
         * This sits in the companion, so it can be called without a fragment instance. A null
         * button is ignored, and only the start drawable is set while the other three sides are
         * cleared.
         */
        fun setButtonIcon(button: Button?, iconRes: Int, selectedIconRes: Int) {
            if (button == null) {
                return
            }

            button.setCompoundDrawablesWithIntrinsicBounds(StateDrawables.createSelectorDrawable(button.context, iconRes, selectedIconRes), null, null, null)
        }
    }
}
