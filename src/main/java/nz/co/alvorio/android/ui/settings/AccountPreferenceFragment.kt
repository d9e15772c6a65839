/*
 * Lists the signed-in customer's accounts that have active properties so the user can pick one,
 * then routes the pick to a settings page. onAttach reads the destination from the arguments and
 * gets the session and formatter injected. onActivityCreated then builds the screen: it either
 * jumps straight to the only account or adds one row per account, with a summary listing that
 * account's open properties. createDestinationIntent feeds both paths with the next activity to
 * start, chosen by destination. onViewCreated sets the background, the dividers and bottom-inset
 * handling.
 */
package nz.co.alvorio.android.ui.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import compat.ColorCompat
import app.ui.widget.DividerDecoration
import app.crypto.ConfigProvider
import nz.co.alvorio.android.R
import nz.co.alvorio.android.core.AlvorioApplication
import nz.co.alvorio.android.core.UserSession
import nz.co.alvorio.android.model.Account
import nz.co.alvorio.android.util.BottomInsetListener
import javax.inject.Inject

class AccountPreferenceFragment : PreferenceFragmentCompat() {
    @JvmField @Inject var userSession: UserSession? = null
    @JvmField @Inject var propertyFormatter: ConfigProvider? = null

    /**
     * Stays in effect when the arguments are missing or hold something other than a destination.
     */
    private var destination: AccountPreferenceDestination = AccountPreferenceDestination.NOTIFICATIONS

    /**
     * Left empty because the screen is built in code in onActivityCreated rather than from an XML
     * resource.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // requireArguments throws when no arguments were set. The catch swallows that, so the
        // default destination stays.
        try {
            val dest = requireArguments().getSerializable("arg_dest")
            if (dest is AccountPreferenceDestination) {
                destination = dest
            }
        } catch (ignore: Exception) {}

        (context.applicationContext as AlvorioApplication)
                .component
                .injectAccountPreferenceFragment(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Null when there is no session, no customer or no account list; in each of these cases
        // the screen closes without showing anything.
        val accounts = userSession?.customer?.accountsWithActiveProperties
        if (accounts == null) {
            (activity)?.finish()
            return
        } else if (accounts.size == 1) {
            // Shortcut to settings if there is only one account
            val i = createDestinationIntent(accounts[0])
            startActivity(i)
            (activity)?.finish()
            return
        }

        // Falls back to the fragment's own context, and leaves without building a screen if
        // neither context is available.
        val context: Context = activity ?: this.context ?: return
        val screen = preferenceManager.createPreferenceScreen(context)

        screen.title = context.getString(R.string.choose_account)

        for (account in accounts) {
            val pref: Preference = nz.co.alvorio.android.ui.widget.overrides.Preference(context).apply {
                title = getString(R.string.accountPreference_itemTitle, account.accountNumber)
            }
            // value is the list of properties associated with this account
            var value = ""
            var first = true
            // Joins the formatted properties with newlines and adds none at the start or end. Two
            // properties A and B give "A\nB"; an account with none gets an empty summary.
            for (property in account.openProperties) {
                if (first) {
                    first = false
                } else {
                    value += "\n"
                }
                // Relies on onAttach having injected the formatter; the !! throws otherwise.
                value += propertyFormatter!!.format(property)
            }
            pref.summary = value
            // Tapping the row starts this intent, so each row leads to the page for its own
            // account.
            pref.intent = createDestinationIntent(account)
            screen.addPreference(pref)
        }

        preferenceScreen = screen
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.setBackgroundColor(ColorCompat.getColor((activity ?: view.context), R.color.setting_preference_background))
        listView.addItemDecoration(DividerDecoration(
                context, false))
        // Bottom window insets that reach the list are handed to BottomInsetListener.
        ViewCompat.setOnApplyWindowInsetsListener(listView, BottomInsetListener(true))
    }


    /**
     * Determines the intent that should be started when the account is clicked based on the
     * [destination]
     *
     * @param account The account for which we want to create the intent
     * @return The [Intent] navigates to the destination based on the [destination]
     */
    private fun createDestinationIntent(account: Account): Intent {
        return when (destination) {
            // Passes only the account number, which the notifications activity forwards to its
            // fragment as an argument.
            AccountPreferenceDestination.NOTIFICATIONS -> {
                return Intent(activity, AccountNotificationsPreferenceActivity::class.java).apply {
                    putExtra("extra_account_number",
                            account.accountNumber)
                }
            }
            else -> {
                // Every other destination passes the whole account under "extra_account", which
                // AccountPreferencesActivity reads back as a Parcelable.
                return Intent(activity, AccountPreferencesActivity::class.java).apply {
                    putExtra("extra_account", account)
                }
            }
        }
    }
}
