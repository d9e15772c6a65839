/*
 * Builds the cart screen's item, credit, voucher and total rows, picks the payment method and
 * which payment rows show, and keeps the checkout button in step with them. updateCartTotals
 * clears the cart container, adds a row for each product and a pack adjuster where allowed, then
 * works out the amount due. It records in amountDueZero whether nothing is due. updatePayButton
 * reads that flag, so it must run after updateCartTotals and be given the amount that call
 * returned. onAccounts stores fetched accounts and asks the view to refresh its total.
 */
package nz.co.alvorio.android.presenter

import android.view.View
import app.utils.setUrlClickListener
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.MoneyFormats.DECIMAL_CURRENCY
import nz.co.alvorio.android.core.PaymentMethodTracker
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.interactor.CustomerAccountsInteractor
import nz.co.alvorio.android.model.Account
import nz.co.alvorio.android.ui.shop.ShoppingCartFragment
import nz.co.alvorio.android.util.ViewPaddingUtils
import shop.CartLinkClickListener
import app.crypto.UsedProductsService
import analytics.AnalyticsTracker
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class ShoppingCartPresenter(
    @JvmField val view: ShoppingCartFragment,
    @JvmField val paymentMethodTracker: PaymentMethodTracker,
    @JvmField val interactor: CustomerAccountsInteractor,
    private val accountStore: UsedProductsService,
    @JvmField val applicationState: UserSession,
    @JvmField val analytics: AnalyticsTracker,
    @JvmField val logAnalytics: AnalyticsTracker,
    @JvmField val paymentAnalytics: AnalyticsTracker,
) : CustomerAccountsInteractor.AccountsListener {

    /**
     * Written by each updateCartTotals run and read by updatePayButton; true when the amount due
     * after vouchers and credit is zero or below.
     */
    private var amountDueZero = false

    override fun onAccounts(accounts: List<Account>) {
        accountStore.storeAccounts(accounts)
        view.refreshTotal()
    }

    override fun onError() {
        analytics.logMessage("%s bug was about to happen in ShoppingCartPresenter")
    }

    /**
     * True only when the selected account is owing and the cart has no items; with no selected
     * account the comparison with true fails, so the result is false.
     */
    fun isOwingWithEmptyCart(): Boolean {
        return applicationState.selectedAccount?.isOwing() == true
                && applicationState.shoppingCart.itemCount == 0
    }

    fun updateCartTotals(): Double {
        val layout = view.cartContainer
        // All rows are removed first, so repeated calls rebuild the section instead of appending
        // duplicate rows.
        layout.removeAllViews()

        val cart = applicationState.shoppingCart
        val checkingOut = cart.checkingOut

        // Throws when no account is selected, so callers must only use this once an account is
        // chosen.
        val selectedAccount = applicationState.selectedAccount!!
        val balance = selectedAccount.balance
        val vouchersCreditBalance = selectedAccount.discountVouchersBalance

        var total = 0.0
        // The total sums each product's own total cost, before any voucher or account balance is
        // applied.
        for (product in cart.products) {
            // Packs can only be adjusted when the product allows it and has no unit selection
            val canAdjustPackCount = (product.product
                .canAddOrRemoveAdditionalPacks()
                    && !product.canSelectUnits())
            layout.addView(view.cartItemViewFactory.createCartItemView(
                product, canAdjustPackCount))
            total += product.getTotalCost()
            if (canAdjustPackCount) {
                val packAdjuster = view.cartItemViewFactory.createPackAdjustItem(layout.context)
                packAdjuster.shopProduct = product
                layout.addView(packAdjuster)
            }
        }

        // A negative balance is shown as account credit only while checking out, using its
        // absolute value; a balance of -12.50 shows a credit row of 12.50.
        if (balance < 0 && checkingOut) {
            val credit = abs(balance)

            val accountHolder: UserSession? = view.accountHolder
            if (accountHolder != null
                && accountHolder.selectedAccount?.isOwing() == true
                && accountHolder.shoppingCart.itemCount == 0) {
                layout.addView(view.cartItemViewFactory.createTotalRow(
                    false,
                    view.cartItemViewFactory.context.getString(R.string.label_account_credit),
                    DECIMAL_CURRENCY.format(credit)
                ))
            } else {
                layout.addView(view.cartItemViewFactory.createTotalRow(
                    false,
                    view.cartItemViewFactory.context.getString(R.string.label_account_credit),
                    DECIMAL_CURRENCY.format(credit)
                ))
            }
        }

        var amountDue: Double

        // Vouchers reduce the cart total but never below zero: a total of 30 with 50 in vouchers
        // gives 0, and with 10 in vouchers gives 20.
        if (vouchersCreditBalance > 0) {
            amountDue = max(0.0, total - vouchersCreditBalance)
        } else {
            amountDue = total
        }

        // Add vouchers to the total cart
        if (balance > 0) {
            if (vouchersCreditBalance > 0) {
                // The voucher row shows the smaller of the total and the voucher balance, which is
                // the part actually used.
                view.addCartTotalRow(min(total,vouchersCreditBalance), false)
            }
            layout.addView(view.cartItemViewFactory.createTotalRow(
                false,
                view.getString(R.string.label_cart_total),
                DECIMAL_CURRENCY.format(amountDue),
                bold = true
            ))
            layout.addView(view.cartItemViewFactory.createTotalRow(
                false,
                view.getString(R.string.label_credit),
                DECIMAL_CURRENCY.format(balance) + "CR",
                bold = true
            ))
            // A positive balance is applied as credit. An amount due of 20 with a balance of 25
            // gives an over-payment of 5 and 0 due. A balance of 15 gives an over-payment of 0 and
            // 5 due.
            val overPayment = max(0.0, (balance - amountDue))
            amountDue -= balance
            amountDue = max(0.0, amountDue)
            layout.addView(view.cartItemViewFactory.createTotalRow(
                false,
                view.getString(R.string.label_total_due),
                DECIMAL_CURRENCY.format(amountDue),
                bold = true,
                color = R.color.payment_total
            ))
            view.getBalanceView().setFormattedText(R.string.label_message_over_payment, DECIMAL_CURRENCY.format(overPayment))
            view.getBalanceView().visibility =  View.VISIBLE
        } else {
            // With no positive balance, vouchers show only when the cart has a cost. While
            // checking out, a negative balance is added to what is due, so a cart of 20 with a
            // balance of -12.50 gives 32.50.
            if (vouchersCreditBalance > 0 && total > 0) {
                view.addCartTotalRow(min(total,vouchersCreditBalance), true)
            }
            if (balance < 0 && checkingOut) {
                amountDue += abs(balance)
            }
            layout.addView(view.cartItemViewFactory.createTotalRow(
                false,
                layout.getContext().getString(R.string.label_cart_total),
                DECIMAL_CURRENCY.format(amountDue),
                bold = true,
                color = R.color.payment_total
            ))
            view.getBalanceView().visibility = View.GONE
        }

        // Set before the payment-method checks, so the early returns below still leave the flag
        // matching the returned amount.
        amountDueZero = (amountDue <= 0)

        val account = selectedAccount
        val currentCart = applicationState.shoppingCart

        // Hide or show and select the payment method here

        if (!account.hasPaymentMethods() || !account.hasValidPayNowMethod()) {
            // With no payment methods, or no usable pay-now method, the cart's choice is cleared
            // and the empty state shown; the amount already computed is still returned.
            currentCart.paymentMethod = null
            view.showEmptyState()
            return amountDue
        } else {
            view.emptyCartView.visibility = View.GONE
        }

        var paymentMethod = currentCart.paymentMethod
        if (paymentMethod != null) {
            val hasPayment = account.hasPaymentMethod(paymentMethod)
            // A remembered method is dropped when the account no longer has it. It is also dropped
            // when it is a pay-later type while the account owes with an empty cart.
            if (!hasPayment || (paymentMethod.isPayLaterType && (isOwingWithEmptyCart()))) {
                // Clear it, it's not valid any more
                paymentMethod = null
            }
        }
        // select a payment method
        if (paymentMethod == null) {
            // Falls back to the account's preferred or default method; if that is null too, the
            // empty state is shown below.
            paymentMethod = account.preferredOrDefaultPaymentMethod
        }
        if (paymentMethod == null) {
            currentCart.paymentMethod = null
            view.showEmptyState()
            return amountDue
        }

        // Payment rows are configured only when something is due; otherwise all of them are hidden
        // in the else branch.
        if (amountDue > 0) {
            if (!paymentMethod.isPayLaterType) {
                // remember the last selected payment
                val differentPaymentMethod = paymentMethodTracker.selectPayNowMethod(paymentMethod)

                if (differentPaymentMethod) {
                    // hide the terms option
                    view.hideTermsOption()
                }
                // Terms are hidden for direct debit or when there is no compliance information.
                // Otherwise the message is shown with clickable links. The agree box appears only
                // when acceptance is required, and a hidden box is also unchecked so an earlier
                // tick does not carry over.
                val bankAccount = ("direct_debit" == paymentMethod.paymentMethodType)
                if (bankAccount || paymentMethod.complianceInformation == null) {
                    view.hideTermsOption()
                } else {
                    val complianceInformation = paymentMethod.complianceInformation!!
                    view.termsRow.visibility = View.VISIBLE
                    view.summaryTextView.text = complianceInformation.message

                    view.summaryTextView.setUrlClickListener(
                        CartLinkClickListener(view.cartPresenter)
                    )
                    if (paymentMethod.complianceInformation!!.requiresAcceptance) {
                        view.agreeCheckBox.visibility = View.VISIBLE
                    } else {
                        view.agreeCheckBox.visibility = View.GONE
                        view.agreeCheckBox.isChecked = false
                    }
                }
            } else {
                // Pay Later selected
                view.hideTermsOption()
            }
            ViewPaddingUtils.setVisibilityAll(true,
                view.paymentRow,
                view.paymentOptionsRow
            )

            // Payment method for pay now
            val selectedPayNow = paymentMethodTracker.payNowSelectedPaymentMethod
            view.paymentMethodRow.visibility = View.VISIBLE
            view.setPaymentMethodLabel(view.creditView, selectedPayNow) // Payment Now
            view.paymentMethodView.visibility = View.VISIBLE
            view.paymentMethodView.text = selectedPayNow.accountName + ": "+selectedPayNow.accountNumber

            view.subtotalView.visibility = View.GONE

            // Show the surcharge disclaimer
            val surcharge = selectedPayNow.surcharge
            // The surcharge disclaimer takes the place of the hidden subtotal view only when a
            // surcharge exists and its disclaimer has text.
            if (surcharge != null && !surcharge.disclaimer.isEmpty()) {
                view.subtotalView.text = surcharge.disclaimer
                view.subtotalView.visibility = View.VISIBLE
            }

            // Toggle visibility of payment method selectors and other details
            for (button in view.paymentMethodGroup.buttons) {
                button.visibility = View.VISIBLE
            }
            view.paymentMethodGroup.visibility = View.VISIBLE

            val hasRecurring = account.hasPayLaterPaymentMethod()
            // When a pay-later method exists, its row and label are shown. For bpay the detail
            // view is filled and shown and the discount view hidden; for online banking the
            // discount text is set.
            if (hasRecurring) {
                val payLaterMethod = account.payLaterPaymentMethod

                view.savedCardRow.visibility = View.VISIBLE
                view.setPaymentMethodLabel(view.totalView, payLaterMethod) // Pay Later

                // Show pay later details
                when (payLaterMethod.paymentMethodType) {
                    "bpay" -> {
                        view.bpayDetailView!!.setPayment(payLaterMethod, view.accountHolder.loaded)
                        view.bpayDetailView!!.visibility = View.VISIBLE
                        ViewPaddingUtils.setVisibilityAll(false, view.discountView)
                    }
                    "online_banking" -> {
                        view.discountView.setText(R.string.label_bank_transfer_discount)
                    }
                }
            }

            // The saved-card row is hidden again when the account owes with an empty cart, even if
            // a pay-later method exists.
            if (isOwingWithEmptyCart() || !hasRecurring) {
                view.savedCardRow.visibility = View.GONE
            }

            // The radio selection follows the type of the resolved method, not the tracker's
            // pay-now choice.
            if (paymentMethod.isPayLaterType) {
                view.paymentMethodGroup.selectButton(R.id.paylater_payment_option)
            } else {
                view.paymentMethodGroup.selectButton(R.id.paynow_payment_option)
            }
        } else {
            // Nothing due, hide the payment rows
            ViewPaddingUtils.setVisibilityAll(false,
                view.paymentRow,
                view.paymentOptionsRow,
                view.savedCardRow,
                view.termsRow
            )
        }
        return amountDue
    }

    /**
     * Enables checkout only when the cart has items or is checking out, a method is set or nothing
     * is due, and the terms count as agreed.
     */
    fun updatePayButton(amountDue: Double) {
        val cart = applicationState.shoppingCart
        val checkingOut = cart.checkingOut
        val cartNotEmpty = !cart.isEmpty() || checkingOut
        val hasPaymentMethod = cart.paymentMethod != null
        val payType = paymentMethodTracker.payType
        // Only enable when a payment method is selected or no payment is required
        val enableButton = (hasPaymentMethod || (amountDueZero))
        // Because == binds tighter than ||, terms count as agreed when nothing is due. Otherwise
        // they count as agreed unless pay-now is selected with a visible, unchecked agree box.
        val agreedToTerms = (amountDueZero || (payType == PaymentMethodTracker.PayType.PAY_NOW
            && (view.agreeCheckBox.visibility == View.VISIBLE
            && !view.agreeCheckBox.isChecked)) == false)
        val validInputs = (cartNotEmpty && enableButton && agreedToTerms)
        view.checkoutButton.isEnabled = validInputs
        // Pay-later, or nothing due, labels the button with the summed pack count: items of 2 and
        // 3 packs read as 5 packs. Otherwise the label shows the amount due.
        if (payType == PaymentMethodTracker.PayType.PAY_LATER || amountDueZero)  {
            // Keep packs
            var totalPacks = 0
            for (item in cart.products) {
                totalPacks += item.packQuantity
            }
            view.checkoutButton.text = view.resources.getQuantityString(R.plurals.button_keep_x_packs, totalPacks, totalPacks)
        } else {
            // Pay Balance
            view.checkoutButton.text = view.getString(R.string.button_pay_balance,
                DECIMAL_CURRENCY.format(amountDue))
        }
    }
}
