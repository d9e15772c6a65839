/*
 * Lets a presenter drive the navigation drawer without touching its views. Most operations come in
 * show and hide pairs that each toggle one drawer element. Balance, customer and account data
 * arrive through dedicated show calls, and resetAccountDetails clears the account details.
 */
package navigation;

import nz.co.alvorio.android.model.Account;
import nz.co.alvorio.android.model.Customer;

import org.threeten.bp.Duration;

/**
 * The navigation drawer as its presenter drives it: balance, customer and account details and
 * which menu items show.
 */
public interface NavigationDrawerView {
    void showAccountSwitcher();

    void hideAccountSwitcher();

    void showShopButton();

    void hideShopButton();

    void showAdjustPaymentButton();

    void hideAdjustPaymentButton();

    void showMakePaymentButton();

    void hideMakePaymentButton();

    void showPaymentOptionsButton();

    void hidePaymentOptionsButton();

    /**
     * Negative, positive and zero balances each have their own method, so the caller chooses by
     * sign. The zero case takes no amount, only the account number.
     */
    void showNegativeBalance(double amount, String accountNumber);

    void showPositiveBalance(double amount, String accountNumber);

    void showZeroBalance(String accountNumber);

    void showDiscountVouchersBalance(double amount);

    void hideDiscountVouchersBalance();

    void showCustomerName(String name);

    void resetAccountDetails();

    void showAccountDetails(Account account, Customer customer);

    void showMovingHousesButton();

    void hideMovingHousesButton();

    /**
     * Receives a threetenbp Duration and leaves its wording to the view.
     */
    void showTimeSinceLastReading(Duration duration);

    void hideTimeSinceLastReading();

    void showEvergenLink();

    void hideEvergenLink();

    void showUnreadNotificationCount(int count);

    void hideUnreadNotificationCount();

    void showEligibilityItem();

    void hideEligibilityItem();

    void hideReferralSection();

    void showReferralBonus(double amount);

    void hideReferralBonus();

    void highlightReferral();

    void unhighlightReferral();
}
