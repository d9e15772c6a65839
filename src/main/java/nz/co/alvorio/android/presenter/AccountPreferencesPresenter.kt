/*
 * Builds the account settings screen from a single account load and handles the screen's later
 * payment-method changes. onStart asks GetAccountInteractor for the account, with this presenter
 * as the listener, and onGetAccountNext inflates the preference XML, finds five preferences by key
 * and sets their visibility, titles and click handlers from the account and the session.
 * onGetAccountError either shows a toast or passes the converted error to the view's listener.
 * selectedAccount is the state these methods share: a successful load sets it, it stops onStart
 * from loading again, and onPaymentMethodSelected reads its experience.
 */
package nz.co.alvorio.android.presenter

import analytics.AnalyticsTracker
import android.content.Intent
import android.widget.Toast
import androidx.preference.Preference
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.interactor.GetAccountInteractor
import nz.co.alvorio.android.model.Account
import nz.co.alvorio.android.model.PaymentMethod
import nz.co.alvorio.android.model.analytics.AnalyticsParameter
import nz.co.alvorio.android.model.analytics.AnalyticsParameterKey
import nz.co.alvorio.android.repository.PersonalDetailsPreferenceListener
import nz.co.alvorio.android.repository.SummaryRepository
import nz.co.alvorio.android.repository.YourRatesPreferenceListener
import nz.co.alvorio.android.services.exception.AbstractServiceError
import nz.co.alvorio.android.services.exception.AlvorioErrorCode
import nz.co.alvorio.android.ui.settings.AccountNotificationsPreferenceActivity
import nz.co.alvorio.android.ui.settings.AccountPreferencesFragment
import nz.co.alvorio.android.ui.shop.PaymentMethodSelectionDialog
import app.settings.ConsumerWebAuthListener

class AccountPreferencesPresenter(
    val view: AccountPreferencesFragment,
    private val state: UserSession,
    val accountDetailsAnalytics: AnalyticsTracker,
    private val accountInteractor: GetAccountInteractor,
    private val accountNumber: String,
    val paymentMethodAnalytics: AnalyticsTracker,
    private val summaryRepository: SummaryRepository,
) : GetAccountInteractor.AccountListener, PaymentMethodSelectionDialog.OnPaymentMethodSelectedListener {

    /**
     * Stays null until a load succeeds, so a failed or cancelled load leaves it null and the next
     * onStart loads again.
     */
    var selectedAccount: Account? = null

    /**
     * Loads the account once, when the screen first starts; the preference screen is built from it
     * a single time.
     */
    fun onStart() {
        if (selectedAccount == null) {
            view.listener?.showLoading()
            accountInteractor.getAccount(accountNumber, this, null)
        }
    }

    /** Stops a load still running when the screen leaves view. */
    fun onStop() {
        // A null or already finished subscription is left alone; stopping mid-load keeps
        // selectedAccount null, so the screen is built on the next start instead.
        accountInteractor.subscription?.takeIf { !it.isUnsubscribed }?.unsubscribe()
    }

    override fun onGetAccountNext(account: Account) {
        selectedAccount = account
        // Every findPreference lookup below depends on this inflation having happened first, so it
        // must come before them.
        view.addPreferencesFromResource(R.xml.account_preference_screen)

        view.quaternaryPreference = view.findPreference<Preference>("pref_your_rates")

        view.primaryPreference =
          view.findPreference<Preference>("pref_preferred_payment_method")

        view.secondaryPreference =
          view.findPreference<Preference>("pref_notification_events")

        view.tertiaryPreference =
          view.findPreference<Preference>("pref_personal_details")
        // The personal details entry is shown or hidden by a resource flag, whatever the account
        // holds.
        view.tertiaryPreference?.isVisible = view.resources.getBoolean(R.bool.personalDetailsEnabled)

        view.quinaryPreference =
          view.findPreference<Preference>("pref_footer_account")

        // The rates entry is shown only when the account has active properties and the session's
        // loaded flag is false; in every other case it is hidden.
        if (account.hasActiveProperties() && !state.loaded) {
            view.quaternaryPreference?.apply {
                onPreferenceClickListener = YourRatesPreferenceListener(view)
                isVisible = true
            }
        } else {
            view.quaternaryPreference?.isVisible = false
        }

        // With no pay-now methods, the payment entry gets the empty-state title and its tap goes
        // to ConsumerWebAuthListener; otherwise the fragment binds its own click.
        if (account.payNowPaymentMethods.isEmpty()) {
            view.primaryPreference?.title = view.getString(R.string.account_preference_payment_methods_empty)
            view.primaryPreference?.onPreferenceClickListener = ConsumerWebAuthListener(view)
        } else {
            view.bindPreferenceClick()
        }

        view.secondaryPreference?.let { preference ->
            val activity = view.activity
            val defaultCode = AccountNotificationsPreferenceActivity.DEFAULT_CODE
            val intent =
              Intent(activity, AccountNotificationsPreferenceActivity::class.java)
            // The notifications screen receives the account number of the loaded account under
            // this extra key.
            intent
              .putExtra("extra_account_number", account.accountNumber)

            preference.intent = intent
        }
        view.tertiaryPreference?.onPreferenceClickListener = PersonalDetailsPreferenceListener(
            view,
            2
        )

        // A missing customer counts as 0 accounts; for example 2 accounts show the footer with the
        // account number, while 0 or 1 hide it and remove it from the screen.
        val accounts = state.customer?.accountsWithActiveProperties?.size ?: 0
        if (accounts > 1) {
            view.quinaryPreference?.apply {
                title = view.getString(R.string.settings_footer_label_account_numbers)
                summary = accountNumber
                isVisible = true
            }
        } else {
            view.quinaryPreference?.apply {
                isVisible = false
                view.preferenceScreen?.removePreference(this)
            }
        }

        // Pairs with the showLoading call in onStart.
        view.listener?.hideLoading()
    }

    override fun onGetAccountError(e: Throwable) {
        // The two unavailable codes close the spinner and show a short toast; any other error is
        // handed to the listener's onError instead.
        val alvorioError = AbstractServiceError.fromThrowable(e)
        if (alvorioError.matchesErrorCode(AlvorioErrorCode.ERROR_PROVIDER_UNAVAILABLE)) {
            view.listener?.hideLoading()
            Toast.makeText(view.activity, R.string.dialog_electricity_provider_unavailable_message, Toast.LENGTH_SHORT)
              .show()
        } else if (alvorioError.matchesErrorCode(AlvorioErrorCode.ERROR_PRODUCT_UNAVAILABLE)) {
            view.listener?.hideLoading()
            Toast.makeText(view.activity, R.string.dialog_electricity_plan_unavailable_message, Toast.LENGTH_SHORT)
              .show()
        } else {
            view.listener?.onError(alvorioError)
        }
    }

    override fun onGetAccountCompleted() {}

    override fun onPaymentMethodSelected(paymentMethod: PaymentMethod) {
        // The summary repository is cleared only for the "smoothpay" experience; a null
        // selectedAccount never matches.
        if ("smoothpay" == selectedAccount?.experience) {
            summaryRepository.clear()
        }
        paymentMethodAnalytics.trackEventWithParameters(
            "Changed payment method from settings", AnalyticsParameter(
                AnalyticsParameterKey.PAYMENT_METHOD,
                paymentMethod.label
            )
        )
        // Rebinds the payment entry's click in the same way as a load that finds pay-now methods.
        view.bindPreferenceClick()
    }
}
