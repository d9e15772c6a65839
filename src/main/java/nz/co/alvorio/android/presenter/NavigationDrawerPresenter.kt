/*
 * Fills the navigation drawer from the current account and customer in ApplicationState.
 * refreshView reads them each time and sets balance, vouchers, name, account details, the moving
 * houses, payment, reading time, link, notification, eligibility and referral items on the view.
 * onCustomerLoaded runs refreshView and then toggles the account switcher, while onError does
 * nothing. The presenter keeps no state of its own apart from referralFeature, so a refresh always
 * reflects what ApplicationState holds at that moment.
 */
package nz.co.alvorio.android.presenter

import android.content.res.Resources
import context.ContextUtils
import eligibility.EligibilityChecker
import navigation.NavigationDrawerView
import nz.co.alvorio.android.app.R
import nz.co.alvorio.android.core.ApplicationState
import nz.co.alvorio.android.interactor.CustomerInteractor
import nz.co.alvorio.android.model.Customer
import nz.co.alvorio.android.model.ExperienceType
import nz.co.alvorio.android.model.MeterRegister
import org.threeten.bp.Duration
import referral.ReferralFeature
import referral.ReferralFeatureProvider
import util.StringUtils

class NavigationDrawerPresenter(
    val view: NavigationDrawerView,
    private val state: ApplicationState,
    private val customerInteractor: CustomerInteractor,
    private val contextUtils: ContextUtils,
    referralFeatureProvider: ReferralFeatureProvider,
    private val eligibilityChecker: EligibilityChecker,
    private val resources: Resources
) : CustomerInteractor.CustomerCallback {

    /**
     * The provider is stored as the feature itself; refreshView calls refresh and isHighlighted on
     * it.
     */
    private val referralFeature: ReferralFeature = referralFeatureProvider

    /** Loads the customer for the drawer; subscribed while the drawer fragment is resumed. */
    val subscriptions: CustomerInteractor
        get() = customerInteractor

    /** The drawer settings the fragment applies on every resume. */
    val settings: NavigationDrawerPresenter
        get() = this

    /** The property (moving houses) section shows unless switched off or in the demo flow. */
    val showPropertySection: Boolean
        get() = resources.getBoolean(R.bool.show_moving_houses_button) && !state.isFansFlow

    /**
     * Each value matches one of four buttons; updatePaymentState shows that button and hides the
     * other three.
     */
    enum class ExperiencePaymentState {
        SHOP, ADJUST, MAKE, OPTIONS
    }

    /**
     * The candidate is replaced whenever the current register's date is after its date. A null
     * date on either side never replaces a chosen candidate, but the first register is always
     * taken. An empty list gives null.
     */
    private fun findLatestRegister(registers: List<MeterRegister>): MeterRegister? {
        // Example: for registers r1 with a null date and r2 with a date, r1 is taken first and r2
        // never replaces it, so r1 is returned.
        var latestRegister: MeterRegister? = null
        for (currentRegister in registers) {
            if (null == latestRegister || (
                    latestRegister.lastReadingDate != null && currentRegister.lastReadingDate != null && currentRegister.lastReadingDate!!.after(
                        latestRegister.lastReadingDate
                    )
                    )
            ) {
                latestRegister = currentRegister
            }
        }
        return latestRegister
    }

    override fun onCustomerLoaded(customer: Customer) {
        // The switcher is toggled even when refreshView skipped the account part because the
        // account or customer was null.
        refreshView()

        when (state.hasMultipleAccounts) {
            true -> view.showAccountSwitcher()
            false -> view.hideAccountSwitcher()
        }
    }

    /**
     * The parameter shadows the ApplicationState field, so state here is only the payment state.
     */
    private fun updatePaymentState(state: ExperiencePaymentState) {
        if (state == ExperiencePaymentState.SHOP) view.showShopButton() else view.hideShopButton()
        if (state == ExperiencePaymentState.ADJUST) view.showAdjustPaymentButton() else view.hideAdjustPaymentButton()
        if (state == ExperiencePaymentState.MAKE) view.showMakePaymentButton() else view.hideMakePaymentButton()
        if (state == ExperiencePaymentState.OPTIONS) view.showPaymentOptionsButton() else view.hidePaymentOptionsButton()
    }

    /**
     * Inside run, currentAccount, firstName, isFansFlow and the rest resolve against
     * ApplicationState. The account block runs only when both account and customer exist, but the
     * referral part always runs, and a null customer there hides the bonus.
     */
    fun refreshView() = state.run {
        val activeAccount = currentAccount()
        val customer = currentCustomer()
        val isFansUsageFlow = isFansFlow

        if (activeAccount != null && customer != null) {
            val account = activeAccount

            // The sign picks the view method and absBalance goes to both non-zero cases; a zero
            // balance passes only the account number.
            if (account.balance < 0) {
                view.showNegativeBalance(account.absBalance, account.accountNumber)
            } else if (account.balance > 0) {
                view.showPositiveBalance(account.absBalance, account.accountNumber)
            } else {
                view.showZeroBalance(account.accountNumber)
            }

            if (account.discountVouchersBalance > 0) {
                view.showDiscountVouchersBalance(account.discountVouchersBalance)
            } else {
                view.hideDiscountVouchersBalance()
            }

            // Both names are read under the state lock; "First Last" results when both have text,
            // "First " with a trailing space when the last name is blank, and an empty string when
            // neither has text.
            val customerName = synchronized(state) {
                val nameBuilder = StringBuilder()

                if (StringUtils.hasText(firstName()))
                    nameBuilder.append(firstName()).append(" ")

                if (StringUtils.hasText(lastName()))
                    nameBuilder.append(lastName())

                nameBuilder.toString()
            }

            view.showCustomerName(customerName)

            // Details are reset before being shown, so values from a previous account do not
            // remain.
            view.resetAccountDetails()
            view.showAccountDetails(account, customer)

            // Same condition as showPropertySection.
            val showMovingHousesCard = resources.getBoolean(R.bool.show_moving_houses_button) && !isFansUsageFlow

            when (showMovingHousesCard) {
                false -> view.hideMovingHousesButton()
                true -> view.showMovingHousesButton()
            }

            // Shopper always gives the shop button. Otherwise the number of payment options
            // decides: none throws IllegalArgumentException out of refreshView, so
            // onCustomerLoaded stops before toggling the switcher; one picks adjust, make or the
            // options button by its type; two or more give the options button.
            when (account.experienceType) {
                is ExperienceType.Shopper -> updatePaymentState(ExperiencePaymentState.SHOP)

                else -> {
                    val theExperienceType = account.experienceType

                    theExperienceType.paymentOptions.let {
                        when (it.size) {
                            0 -> throw IllegalArgumentException("No payment options for experience")

                            1 -> {
                                val firstPaymentOption = it.first()

                                when (firstPaymentOption) {
                                    is ExperienceType.PaymentOption.AdjustPayment -> updatePaymentState(
                                        ExperiencePaymentState.ADJUST
                                    )

                                    is ExperienceType.PaymentOption.MakePayment -> updatePaymentState(
                                        ExperiencePaymentState.MAKE
                                    )

                                    else -> updatePaymentState(ExperiencePaymentState.OPTIONS)
                                }
                            }

                            else -> updatePaymentState(ExperiencePaymentState.OPTIONS)
                        }
                    }
                }
            }

            // With no open properties only the reading time is hidden; the link visibility is left
            // as it was.
            if (account.openProperties != null && !account.openProperties.isNullOrEmpty()) {
                val tempRegisters = ArrayList<MeterRegister>()

                for (property in account.openProperties) {
                    if (property.registers != null) {
                        // The latest register is found per property, then again across those;
                        // properties with null or empty registers add nothing.
                        val mostRecentRegister = findLatestRegister(property.registers)

                        if (mostRecentRegister != null)
                            tempRegisters.add(mostRecentRegister)
                    }
                }

                val mostRecentRegister = findLatestRegister(tempRegisters)

                // The check is on lastReadingDate, but the duration comes from lastReading's
                // timeSinceReading, taken as seconds.
                if (mostRecentRegister != null && mostRecentRegister.lastReadingDate != null) {
                    val duration = Duration.ofSeconds(mostRecentRegister.lastReading!!.timeSinceReading)

                    view.showTimeSinceLastReading(duration)
                } else {
                    view.hideTimeSinceLastReading()
                }

                // Only the first open property decides the link.
                if (account.openProperties.first().showEvergenLink()) {
                    view.showEvergenLink()
                } else {
                    view.hideEvergenLink()
                }
            } else {
                view.hideTimeSinceLastReading()
            }

            if (account.unreadNotificationCount > 0) {
                view.showUnreadNotificationCount(account.unreadNotificationCount)
            } else {
                view.hideUnreadNotificationCount()
            }

            // The item shows when the customer is eligible or already enrolled.
            when (eligibilityChecker.isEligible() || eligibilityChecker.isEnrolled()) {
                false -> view.hideEligibilityItem()
                true -> view.showEligibilityItem()
            }
        }

        // In the fans flow the whole referral section is hidden; otherwise the bonus shows only
        // above zero, and refresh runs before isHighlighted is read.
        if (isFansUsageFlow) {
            view.hideReferralSection()
        } else {
            val referralBonusAmount = customer?.friendGetFriend?.referralBonusAmount

            if (referralBonusAmount != null && referralBonusAmount > 0.0) {
                referralFeature.refresh()
                view.showReferralBonus(referralBonusAmount)

                when (referralFeature.isHighlighted()) {
                    true -> view.highlightReferral()
                    false -> view.unhighlightReferral()
                }
            } else {
                view.hideReferralBonus()
            }
        }
    }

    override fun onError(error: Throwable) {
        // Nothing to do on error.
    }
}
